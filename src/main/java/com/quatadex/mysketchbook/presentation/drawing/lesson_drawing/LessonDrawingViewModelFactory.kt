/*
 * Builds LessonDrawingViewModel for ViewModelProvider with the Main and IO dispatchers and nine
 * use cases. These cover projects, use time, lesson use time and the lesson finished flag and
 * count. All nine are built on the same manager instance, fetched once per create call from the
 * application context, so they read and write through one shared manager.
 */
package com.quatadex.mysketchbook.presentation.drawing.lesson_drawing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.domain.DeleteProject
import com.quatadex.mysketchbook.domain.GetLessonFinishedCount
import com.quatadex.mysketchbook.domain.GetLessonUseTime
import com.quatadex.mysketchbook.domain.GetProjectById
import com.quatadex.mysketchbook.domain.SaveProject
import com.quatadex.mysketchbook.domain.SetLessonFinished
import com.quatadex.mysketchbook.domain.SetLessonFinishedCount
import com.quatadex.mysketchbook.domain.SetLessonUseTime
import com.quatadex.mysketchbook.domain.SetUseTime
import kotlinx.coroutines.Dispatchers

class LessonDrawingViewModelFactory(private val activity: FragmentActivity): ViewModelProvider.Factory{

    /**
     * The cast to T is unchecked at compile time. The isAssignableFrom test below is what keeps it
     * from failing at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for LessonDrawingViewModel or any of its supertypes, such as ViewModel.
        if (modelClass.isAssignableFrom(LessonDrawingViewModel::class.java)) {
            val manager = DataFactory.getManager(activity.applicationContext)
            // Main and IO dispatchers are passed in, not fixed inside the ViewModel.
            return LessonDrawingViewModel(
                dispatcherMain = Dispatchers.Main,
                dispatcherIO = Dispatchers.IO,
                getProjectById = GetProjectById(manager = manager),
                saveProject = SaveProject(manager = manager),
                deleteProject = DeleteProject(manager = manager),
                setUseTime = SetUseTime(manager = manager),
                getLessonUseTime = GetLessonUseTime(manager = manager),
                setLessonUseTime = SetLessonUseTime(manager = manager),
                setLessonFinished = SetLessonFinished(manager = manager),
                getLessonFinishedCount = GetLessonFinishedCount(manager = manager),
                setLessonFinishedCount = SetLessonFinishedCount(manager = manager)
            ) as T
        }
        // Requesting any other ViewModel class from this factory throws.
        throw IllegalArgumentException("ViewModel class not found.")
    }
}
