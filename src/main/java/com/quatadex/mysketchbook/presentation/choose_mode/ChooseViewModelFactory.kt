/*
 * Builds ChooseViewModel for the fragment's viewModels delegate, giving it the IO dispatcher and
 * two use cases created around a manager from DataFactory. Any other requested class is rejected
 * with IllegalArgumentException.
 */
package com.quatadex.mysketchbook.presentation.choose_mode

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.domain.CreateProject
import com.quatadex.mysketchbook.domain.SetUseTime

import kotlinx.coroutines.Dispatchers

/**
 * Both use cases share one manager from DataFactory. The ViewModel's coroutines run in its own
 * viewModelScope, which outlives a configuration change.
 */
class ChooseViewModelFactory(private val activity: FragmentActivity) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked but only happens on the branch where isAssignableFrom has matched
     * ChooseViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(ChooseViewModel::class.java) -> {
            // DataFactory receives the application context, not the activity passed to this
            // factory.
            val manager = DataFactory.getManager(activity.applicationContext)
            ChooseViewModel(
                dispatcherIO = Dispatchers.IO,
                createProject = CreateProject(manager),
                setUseTime = SetUseTime(manager)
            ) as T
        }
        else -> throw IllegalArgumentException("ViewModel class not found")
    }
}
