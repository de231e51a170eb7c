/*
 * Loads the lesson list and creates projects on the injected dispatcher, publishing results
 * through two LiveData fields that the UI observes. Background work writes with postValue because
 * it runs off the main thread. clearProjectId resets the id with a direct set on the caller's
 * thread, so later observer callbacks see null and do nothing.
 */
package com.quatadex.mysketchbook.presentation.lessons

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quatadex.mysketchbook.domain.DomainContract
import com.quatadex.mysketchbook.domain.SetUseTime
import com.quatadex.mysketchbook.domain.mapper.toDestination
import com.quatadex.mysketchbook.domain.model.LessonDst

import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class LessonViewModel(
    private val dispatcherIO: CoroutineDispatcher,
    private val getLessonList: DomainContract.GetLessonListUseCase,
    private val createProject: DomainContract.CreateProjectUseCase,
    private val setUseTime: SetUseTime,
): ViewModel() {

    /**
     * It is exposed read-only, and the class casts it back to MutableLiveData to write, so this
     * lazy instance is the only backing store.
     */
    val projectId: LiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val lessons: LiveData<List<LessonDst>> by lazy {
        MutableLiveData<List<LessonDst>>()
    }

    fun loadLessonsList(context: Context) {
        viewModelScope.launch(dispatcherIO) {
            // The source items are mapped one by one with toDestination, keeping their order, and
            // an empty source posts an empty list rather than nothing.
            val lessonSourceList = getLessonList.invoke(context)
            val lessonDestList = arrayListOf<LessonDst>()

            for (item in lessonSourceList) {
                lessonDestList.add(item.toDestination())
            }
            (lessons as MutableLiveData).postValue(lessonDestList)
        }
    }

    fun createProject() {
        // It records the current time in milliseconds since the epoch synchronously, before the
        // coroutine that creates the project starts.
        setUseTime.invoke(Calendar.getInstance().time.time)
        viewModelScope.launch(dispatcherIO) {
            val item = createProject.invoke()
            (projectId as MutableLiveData).postValue(item.id)
        }
    }

    fun clearProjectId() {
        (projectId as MutableLiveData).value = null
    }
}
