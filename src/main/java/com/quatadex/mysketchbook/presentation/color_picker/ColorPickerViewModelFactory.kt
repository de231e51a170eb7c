/*
 * Builds the ColorPickerViewModel for the color picker fragment. It gets one data manager from
 * DataFactory and shares it among four color use cases, then passes them in along with the main
 * and IO dispatchers and the optional project id. A request for any other ViewModel class throws.
 */
package com.quatadex.mysketchbook.presentation.color_picker

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.domain.GetDocumentColorsList
import com.quatadex.mysketchbook.domain.GetGlobalColorsList
import com.quatadex.mysketchbook.domain.SaveDocumentColor
import com.quatadex.mysketchbook.domain.SaveGlobalColor
import kotlinx.coroutines.Dispatchers

class ColorPickerViewModelFactory(
    private val activity: FragmentActivity,
    private val projectId: Int?
) : ViewModelProvider.Factory {
    /**
     * The cast to T is checked by the isAssignableFrom test below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ColorPickerViewModel::class.java)) {
            // A single manager serves both lists and both save actions.
            val manager = DataFactory.getManager(activity.applicationContext)
            // Application context outlives the activity, and coroutines run in the ViewModel's
            // viewModelScope, so neither ends with a configuration change.
            return ColorPickerViewModel(
                activity.applicationContext,
                Dispatchers.Main,
                Dispatchers.IO,
                projectId,
                GetGlobalColorsList(manager),
                GetDocumentColorsList(manager),
                SaveGlobalColor(manager),
                SaveDocumentColor(manager)
            ) as T
        }
        // Reached for every class that is not assignable from ColorPickerViewModel.
        throw IllegalArgumentException("ViewModel class not found")
    }
}
