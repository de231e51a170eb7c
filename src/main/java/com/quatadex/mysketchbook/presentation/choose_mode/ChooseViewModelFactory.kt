package com.quatadex.mysketchbook.presentation.choose_mode

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.domain.CreateProject
import com.quatadex.mysketchbook.domain.SetUseTime

import kotlinx.coroutines.Dispatchers

/**
 * Both use cases share one manager from DataFactory. The ViewModel's coroutines are tied to the
 * activity's lifecycleScope.
 */
class ChooseViewModelFactory(private val activity: FragmentActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(ChooseViewModel::class.java) -> {
            val manager = DataFactory.getManager(activity.applicationContext)
            ChooseViewModel(
                lifecycleScope = activity.lifecycleScope,
                dispatcherIO = Dispatchers.IO,
                createProject = CreateProject(manager),
                setUseTime = SetUseTime(manager)
            ) as T
        }
        else -> throw IllegalArgumentException("ViewModel class not found")
    }
}
