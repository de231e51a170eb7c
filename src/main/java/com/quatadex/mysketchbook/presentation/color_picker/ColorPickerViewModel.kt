/*
 * Holds a color picker screen's state as LiveData and loads and saves saved-color lists through
 * domain use cases. Each LiveData is lazily created as a MutableLiveData, exposed read-only and
 * cast back for writing. Use case calls run on dispatcherIO inside viewModelScope, and their
 * results are assigned on dispatcherMain. Adding a color shows it in the current list at once,
 * then saves it and replaces the list with a reload.
 */
package com.quatadex.mysketchbook.presentation.color_picker

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatadex.mysketchbook.domain.DomainContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ColorPickerViewModel(
    context: Context,
    private val dispatcherMain: MainCoroutineDispatcher,
    private val dispatcherIO: CoroutineDispatcher,
    internal val projectId: Int?,
    internal val getGlobalColorsList: DomainContract.GetGlobalColorsListUseCase,
    internal val getDocumentColorsList: DomainContract.GetDocumentColorsListUseCase,
    internal val saveGlobalColor: DomainContract.SaveGlobalColorUseCase,
    internal val saveDocumentColor: DomainContract.SaveDocumentColorUseCase
): ViewModel() {

    val colorARGB: LiveData<Int> by lazy { MutableLiveData<Int>() }

    val hexVal: LiveData<String> by lazy { MutableLiveData<String>() }

    val selectedColor: LiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Hue, saturation and value of the selected color, filled by selectedColor.
     */
    val hsv: LiveData<FloatArray> by lazy { MutableLiveData<FloatArray>() }

    val opacityColor: LiveData<Int> by lazy { MutableLiveData<Int>() }

    val globalColors: LiveData<List<Int>> by lazy { MutableLiveData<List<Int>>() }

    /**
     * Stays null when projectId is null, because init then loads no document list.
     */
    val documentColors: LiveData<List<Int>> by lazy { MutableLiveData<List<Int>>() }

    init {
        // LiveData values are assigned on the main dispatcher, and only the use case calls switch
        // to dispatcherIO.
        viewModelScope.launch(dispatcherMain) {
            var globalList: List<Int>? = null
            var documentList: List<Int>? = null

            withContext(viewModelScope.coroutineContext + dispatcherIO) {
                globalList = getGlobalColorsList.invoke(context)

                documentList = projectId?.let { prId ->
                    getDocumentColorsList.invoke(prId)
                }
            }

            (globalColors as MutableLiveData<List<Int>>).value = globalList
            (documentColors as MutableLiveData<List<Int>>).value = documentList
        }
    }

    /**
     * If globalColors has no value yet, the immediate update leaves it null until the reload below
     * sets it.
     */
    fun addGlobalColor(color: Int, context: Context) {
        (globalColors as MutableLiveData<List<Int>>).value =
            globalColors.value?.toMutableList()?.also { it.add(color) }

        viewModelScope.launch(dispatcherMain) {
            var globalList: List<Int>? = null
            withContext(viewModelScope.coroutineContext + dispatcherIO) {
                saveGlobalColor.invoke(color)

                // Reloading after the save replaces the immediately added copy with the stored
                // list.
                globalList = getGlobalColorsList.invoke(context)
            }
            (globalColors as MutableLiveData<List<Int>>).value = globalList
        }
    }

    /**
     * The projectId parameter shadows the property. If it is null, nothing is saved and the reload
     * yields null, so documentColors ends null.
     */
    fun addDocumentColor(color: Int, projectId: Int?) {
        (documentColors as MutableLiveData<List<Int>>).value =
            documentColors.value?.toMutableList()?.also { it.add(color) }

        viewModelScope.launch(dispatcherMain) {
            var documentList: List<Int>? = null
            withContext(viewModelScope.coroutineContext + dispatcherIO) {
                projectId?.let { prId ->
                    saveDocumentColor.invoke(color, prId)
                }

                documentList = projectId?.let { prId ->
                    getDocumentColorsList.invoke(prId)
                }
            }
            (documentColors as MutableLiveData<List<Int>>).value = documentList
        }
    }

    /**
     * Keeps the RGB of color and uses opacity as alpha: color 0xFF112233 with opacity 128 gives
     * 0x80112233 and hexVal "80112233". toHexString drops leading zeros, so opacity 0 gives
     * "112233".
     */
    fun refreshPreviewBox(color: Int, opacity: Int) {
        //  getting color with applied opacity
        val colorARGB = Color.argb(
            opacity,
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
        (this.colorARGB as MutableLiveData<Int>).value = colorARGB
        //  getting hex value of a color with applied opacity
        val hex = Integer.toHexString(colorARGB)
        (hexVal as MutableLiveData<String>).value = hex
    }

    fun selectedColor(color: Int) {
        (selectedColor as MutableLiveData<Int>).value = color
        (hsv as MutableLiveData<FloatArray>).value = FloatArray(3).apply {
            // colorToHSV stores hue in 0 to 360, then saturation and value in 0 to 1.
            Color.colorToHSV(color, this)
        }
    }

    fun setOpacityColor(opacity: Int) {
        (opacityColor as MutableLiveData<Int>).value = opacity
    }
}
