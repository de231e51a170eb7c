/*
 * Builds MainScreenViewModel for a ViewModelProvider. It gets one data manager from DataFactory
 * through the activity's application context, wraps it in each use case the ViewModel needs, and
 * passes them with Dispatchers.IO in constructor order. Asking it for any other class makes create
 * throw.
 */
package com.quatadex.mysketchbook.presentation.main_screen

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.domain.DeleteProject
import com.quatadex.mysketchbook.domain.GetLessonFinished
import com.quatadex.mysketchbook.domain.GetLessonUseTime
import com.quatadex.mysketchbook.domain.GetProjectList
import com.quatadex.mysketchbook.domain.GetRateUsDateShow
import com.quatadex.mysketchbook.domain.GetUseTime
import com.quatadex.mysketchbook.domain.SetRateUsDateShow
import com.quatadex.mysketchbook.domain.SetUseTime

import kotlinx.coroutines.Dispatchers

class MainScreenViewModelFactory (private val activity: FragmentActivity) : ViewModelProvider.Factory {

    /**
     * Builds every use case over one shared manager taken from the application context. The
     * ViewModel also receives Dispatchers.IO.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts MainScreenViewModel itself or any of its supertypes, which
        // keeps the unchecked cast to T valid.
        if (modelClass.isAssignableFrom(MainScreenViewModel::class.java)) {
            val manager = DataFactory.getManager(activity.applicationContext)
            val getProjectListUseCase = GetProjectList(manager)
            val deleteProjectUseCase = DeleteProject(manager)
            val getUseTime = GetUseTime(manager)
            val setUseTime = SetUseTime(manager)
            val getRateUsDateShow = GetRateUsDateShow(manager)
            val setRateUsDateShow = SetRateUsDateShow(manager)
            val getLessonUseTime = GetLessonUseTime(manager)
            val isLessonFinished = GetLessonFinished(manager)
            return MainScreenViewModel(
                Dispatchers.IO,
                getProjectListUseCase,
                deleteProjectUseCase,
                getUseTime,
                setUseTime,
                getRateUsDateShow,
                setRateUsDateShow,
                getLessonUseTime,
                isLessonFinished
            ) as T
        }
        // Reached for any requested class that MainScreenViewModel cannot be assigned to, such as
        // an unrelated ViewModel.
        throw IllegalArgumentException("ViewModel class not found.")
    }
}
