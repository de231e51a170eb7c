/*
 * Records the current time, then creates a new project on the IO dispatcher and exposes the
 * created project's id as LiveData, which the fragment consumes and then resets with
 * clearProjectId.
 */
package com.quatadex.mysketchbook.presentation.choose_mode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quatadex.mysketchbook.domain.DomainContract
import com.quatadex.mysketchbook.domain.SetUseTime

import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ChooseViewModel(
    private val dispatcherIO: CoroutineDispatcher,
    private val createProject: DomainContract.CreateProjectUseCase,
    private val setUseTime: SetUseTime,
) : ViewModel() {

    /**
     * Starts with no value, so an observer receives nothing until a project has been created.
     */
    private val _projectId by lazy { MutableLiveData<Int>() }
    val projectId: LiveData<Int> get() = _projectId

    fun createProject() {
        // Saves the current time in epoch milliseconds on the calling thread, before the
        // background project creation begins.
        setUseTime.invoke(Calendar.getInstance().time.time)
        // Runs in viewModelScope on the IO dispatcher, so postValue is needed off
        // the main thread.
        viewModelScope.launch(dispatcherIO) {
            val project = createProject.invoke()
            _projectId.postValue(project.id)
        }
    }

    fun clearProjectId() {
        // Uses value rather than postValue, so it must run on the main thread, as it does from the
        // fragment's observer.
        _projectId.value = null

    }
}
