/*
 * Builds LessonViewModel by wiring all three use cases to one data manager taken from the
 * activity's application context, with Dispatchers.IO as the background dispatcher. Any other
 * requested class raises IllegalArgumentException.
 */
package com.quatadex.mysketchbook.presentation.lessons

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.domain.CreateProject
import com.quatadex.mysketchbook.domain.GetLessonList
import com.quatadex.mysketchbook.domain.SetUseTime

import kotlinx.coroutines.Dispatchers

class LessonViewModelFactory(
    private val activity: FragmentActivity,
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom also accepts a supertype of LessonViewModel, so the unchecked cast to T
        // holds in every case that passes this check.
        if (modelClass.isAssignableFrom(LessonViewModel::class.java)) {
            val manager = DataFactory.getManager(activity.applicationContext)
            return LessonViewModel(
                dispatcherIO = Dispatchers.IO,
                getLessonList = GetLessonList(manager),
                createProject = CreateProject(manager),
                setUseTime = SetUseTime(manager)
            ) as T
        }

        throw IllegalArgumentException("ViewModel class not found")
    }
}
