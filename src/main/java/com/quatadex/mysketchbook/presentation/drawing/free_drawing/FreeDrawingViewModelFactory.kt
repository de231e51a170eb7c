/*
 * Builds FreeDrawingViewModel for ViewModelProvider. It passes the Main and IO dispatchers and
 * three project use cases (get by id, save, delete), all built on one manager fetched from the
 * application context.
 */
package com.quatadex.mysketchbook.presentation.drawing.free_drawing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.domain.DeleteProject
import com.quatadex.mysketchbook.domain.GetProjectById
import com.quatadex.mysketchbook.domain.SaveProject
import kotlinx.coroutines.Dispatchers

class FreeDrawingViewModelFactory(private val activity: FragmentActivity): ViewModelProvider.Factory{
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of FreeDrawingViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(FreeDrawingViewModel::class.java)) {
            val manager = DataFactory.getManager(activity.applicationContext)
            return FreeDrawingViewModel(
                dispatcherMain = Dispatchers.Main,
                dispatcherIO = Dispatchers.IO,
                getProjectById = GetProjectById(manager = manager),
                saveProject = SaveProject(manager = manager),
                deleteProject = DeleteProject(manager = manager),
            ) as T
        }
        // Any other requested class ends here with an exception.
        throw IllegalArgumentException("ViewModel class not found.")
    }
}
