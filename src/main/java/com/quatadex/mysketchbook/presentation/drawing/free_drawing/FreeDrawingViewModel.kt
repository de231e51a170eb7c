/*
 * Holds the state of a free drawing screen as LiveData: the loaded project, its undo and redo
 * layer stacks, the selected tool with a remembered size per tool, and open flags for the overlay
 * panels. loadData fetches the project on the IO dispatcher, then copies its stackOfChanges into
 * stackLayers and stackLayersLiveData. setDrawLayerPath, onBackLayerClicked and
 * onForwardLayerClicked change the project stack against that history, and toggleActiveButton
 * recomputes the undo and redo flags. saveProject writes the bitmap as a JPEG and then stores the
 * project. Until loading completes the project is null, and drawing, undo and redo change nothing.
 */
package com.quatadex.mysketchbook.presentation.drawing.free_drawing

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatadex.mysketchbook.constants.TOOLS_DEFAULT_BIG_SIZE
import com.quatadex.mysketchbook.domain.DomainContract
import com.quatadex.mysketchbook.domain.model.ProjectDst
import com.quatadex.mysketchbook.presentation.painting.model.BrushUi
import com.quatadex.mysketchbook.presentation.painting.model.CheckedPositionUi
import com.quatadex.mysketchbook.presentation.painting.model.LayerUi
import com.quatadex.mysketchbook.presentation.painting.model.VectorUi
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * IO work runs on dispatcherIO inside viewModelScope, so clearing the ViewModel cancels it;
 * LiveData values are written with setValue and therefore need the main thread.
 */
class FreeDrawingViewModel(
    private val dispatcherMain: MainCoroutineDispatcher,
    private val dispatcherIO: CoroutineDispatcher,
    private val getProjectById: DomainContract.GetProjectByIdUseCase,
    private val saveProject: DomainContract.SaveProjectUseCase,
    private val deleteProject: DomainContract.DeleteProjectUseCase,
) : ViewModel() {
    /**
     * Stays null when loadData gets null or -1, or before the fetch completes; saveProject then
     * still writes an image file but stores nothing.
     */
    private var project: ProjectDst? = null

    // Full layer history; layers undone from the project are taken back from here on redo
    private var stackLayers: MutableList<LayerUi> = mutableListOf()

    val stackLayersLiveData: LiveData<List<LayerUi>> by lazy { MutableLiveData<List<LayerUi>>() }
    /**
     * True when nothing can be redone, i.e. the project stack is as long as the history in
     * stackLayers.
     */
    val isChangesNotNext: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * True when nothing can be undone, i.e. the project stack is null or empty.
     */
    val isChangesNotPrevious: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val isProjectSaved: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val opacity: LiveData<Float> by lazy { MutableLiveData<Float>() }
    val toolSizeInPreview: LiveData<Int> by lazy { MutableLiveData<Int>() }
    val toolOn: LiveData<String> by lazy { MutableLiveData<String>() }
    val toolOff: LiveData<String> by lazy { MutableLiveData<String>() }
    val brushSize: LiveData<Int> by lazy { MutableLiveData<Int>() }
    val isOpenPalette: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Only this flag starts as false; the other flags start unset, which onBackPressed treats as
     * closed and the changeValue helpers treat as different from both values.
     */
    val isOpenToolSettings: LiveData<Boolean> by lazy { MutableLiveData(false) }
    val isOpenProjectSettings: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val isOpenProjectSaved: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Must match the strings in setToolSize; an unknown tool name would leave every size
     * unchanged.
     */
    private var currentTools = "pen"
    private var penSize = TOOLS_DEFAULT_BIG_SIZE
    private var editSize = TOOLS_DEFAULT_BIG_SIZE
    private var pastelSize = TOOLS_DEFAULT_BIG_SIZE
    private var markerSize = TOOLS_DEFAULT_BIG_SIZE
    private var eraseSize = TOOLS_DEFAULT_BIG_SIZE
    private var brush1Size = TOOLS_DEFAULT_BIG_SIZE
    private var brush2Size = TOOLS_DEFAULT_BIG_SIZE
    private var brush3Size = TOOLS_DEFAULT_BIG_SIZE
    private var brush4Size = TOOLS_DEFAULT_BIG_SIZE

    /**
     * Null and -1 both mean there is no stored project, so nothing is fetched.
     */
    fun loadData(projectId: Int?) {
        if (projectId != null && projectId != -1) {
            loadProject(projectId)
        }
    }

    private fun loadProject(projectId: Int) {
        viewModelScope.launch(dispatcherMain) {
            // Adding viewModelScope's context ties the fetch to the scope's job; project is
            // assigned before the main-thread code below runs.
            withContext(viewModelScope.coroutineContext + dispatcherIO) {
                project = getProjectById.invoke(projectId)
            }
            // A null stack is replaced with an empty list so later layers have somewhere to be
            // added.
            if (project?.stackOfChanges == null) {
                project?.stackOfChanges = mutableListOf()
            } else {
                val list = project?.stackOfChanges?.toList()
                if (list != null) {
                    // History and LiveData get separate copies, so undo removing from the project
                    // stack does not shrink the history used for redo.
                    stackLayers = list.toMutableList()
                    (stackLayersLiveData as MutableLiveData).value = list.toMutableList()
                }
                // For a project loaded with 3 layers both sizes are 3, so redo is disabled and
                // undo is enabled.
                toggleActiveButton()
            }
        }
    }

    /**
     * The image is written first and its path is stored even when writing failed; the saved flag
     * is set only when a project exists.
     */
    suspend fun saveProject(
        defaultProjectName: String?,
        projectName: String?,
        image: Bitmap?,
        context: Context?
    ) {
        val path = saveImage(image, context)
        project?.let {
            // Only an empty name falls back to the default; a null projectName is stored as null.
            it.name = if (projectName == "") {
                defaultProjectName
            } else {
                projectName
            }
            it.imagePath = path
        }
        project?.let {
            withContext(viewModelScope.coroutineContext + dispatcherIO) {
                saveProject.invoke(it)
            }
            (isProjectSaved as MutableLiveData).value = true
        }
    }

    /**
     * Writes to the app's private filesDir. For id 7, name "a/b" and time 1000 the file is
     * "Image-7-a_b-1000.jpg": the separator is replaced so the name cannot point into a
     * subdirectory, and the timestamp keeps repeated saves from overwriting each other.
     */
    private fun saveImage(finalBitmap: Bitmap?, context: Context?): String? {
        val root = context?.filesDir
        val time = Calendar.getInstance().time.time
        val fileName = "Image-${project?.id}-${project?.name?.replace(File.separatorChar, '_')}-${time}.jpg"
        val file = File(root, fileName)

        try {
            FileOutputStream(file).use { out ->
                finalBitmap?.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            }
            return file.path
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Appends the new layer and then replaces the history with a copy of the stack, which drops
     * any undone layers. Example: history 5 and stack 3 after two undos; drawing makes both 4 and
     * disables redo.
     */
    fun setDrawLayerPath(vectors: List<VectorUi>, brush: BrushUi) {
        val checkedPosition = CheckedPositionUi()
        val layer = LayerUi(brush, checkedPosition, "", vectors)
        project?.stackOfChanges?.add(layer)
        project?.stackOfChanges?.toList()?.let {
            stackLayers = it.toMutableList()
            (stackLayersLiveData as MutableLiveData).value = it.toMutableList()
        }
        toggleActiveButton()
    }

    private fun toggleActiveButton() {
        (isChangesNotNext as MutableLiveData).value = project != null
                && project?.stackOfChanges != null
                && project?.stackOfChanges?.size == stackLayers.size

        (isChangesNotPrevious as MutableLiveData).value =
            project?.stackOfChanges.isNullOrEmpty()
    }

    fun onBackLayerClicked() {
        if (project?.stackOfChanges.isNullOrEmpty()) return
        // The early return guarantees a non-empty stack here.
        val index = project?.stackOfChanges!!.size - 1
        // Removed from the project stack only; stackLayers keeps the layer so redo can restore it.
        project?.stackOfChanges?.removeAt(index)
        (stackLayersLiveData as MutableLiveData).value = project?.stackOfChanges

        toggleActiveButton()
    }

    fun onForwardLayerClicked() {
        // Equal sizes mean there are no undone layers to restore.
        if (project?.stackOfChanges?.size == stackLayers.size) return
        // The current stack size is the history index of the next undone layer. Example: history 5
        // and stack 3 restore stackLayers[3]. A copy is added rather than the history element
        // itself.
        project?.stackOfChanges?.size?.let { index ->
            val addElement = stackLayers[index].copy()
            project?.stackOfChanges?.add(addElement)
            (stackLayersLiveData as MutableLiveData).value = project?.stackOfChanges

            toggleActiveButton()
        }
    }

    /**
     * Deletes only a project that never received an image path. The deletion is launched on IO and
     * not awaited.
     */
    fun deleteProjectIsNotImage() {
        if (project?.imagePath == null) {
            viewModelScope.launch(dispatcherIO) {
                project?.let {
                    deleteProject.invoke(it)
                }
            }
        }
    }

    /**
     * Example: progress 5 gives 1.0, progress 255 gives 5/255, about 0.02, and progress below 5
     * gives a value above 1.
     */
    fun setOpacity(progress: Int) {
        (opacity as MutableLiveData).value = (260f - progress) / 255f
    }

    /**
     * Maps progress to a shrinking preview size. Example: height 202 gives halfHeight 100;
     * progress 0 gives 99 and progress 99 gives 0, truncated to Int.
     */
    fun setToolSizeInPreview(progress: Int, height: Int) {
        val halfHeight = (height - 2) / 2f
        (toolSizeInPreview as MutableLiveData).value =
            (halfHeight - (progress + 1) / 100f * halfHeight).toInt()
    }

    fun selectToolPen() {
        selectTool("pen", penSize)
    }

    fun selectToolEdit() {
        selectTool("edit", editSize)
    }

    fun selectToolPastel() {
        selectTool("pastel", pastelSize)
    }

    fun selectToolMarker() {
        selectTool("marker", markerSize)
    }

    fun selectToolErase() {
        selectTool("erase", eraseSize)
    }

    fun selectToolBrush1() {
        selectTool("brush 1", brush1Size)
    }

    fun selectToolBrush2() {
        selectTool("brush 2", brush2Size)
    }

    fun selectToolBrush3() {
        selectTool("brush 3", brush3Size)
    }

    fun selectToolBrush4() {
        selectTool("brush 4", brush4Size)
    }

    /**
     * Tapping the selected tool again while its settings are open closes them. Otherwise toolOn
     * and toolOff are emitted only on a real change, brushSize shows the tool's remembered size,
     * and the settings open.
     */
    private fun selectTool(tool: String, toolSize: Int) {
        if (currentTools == tool && isOpenToolSettings.value != false) {
            changeValueOpenToolSettings(false)
        } else {
            if (currentTools != tool) {
                (toolOn as MutableLiveData).value = tool
                (toolOff as MutableLiveData).value = currentTools
            }
            currentTools = tool
            (brushSize as MutableLiveData).value = toolSize
            changeValueOpenToolSettings(true)
        }
    }

    /**
     * Stores the size only for the currently selected tool, so selecting that tool later restores
     * it.
     */
    fun setToolSize(size: Int) {
        when (currentTools) {
            "pen" -> penSize = size
            "edit" -> editSize = size
            "pastel" -> pastelSize = size
            "marker" -> markerSize = size
            "erase" -> eraseSize = size
            "brush 1" -> brush1Size = size
            "brush 2" -> brush2Size = size
            "brush 3" -> brush3Size = size
            "brush 4" -> brush4Size = size
        }
    }

    fun toolSettingsBgClicked() {
        changeValueOpenToolSettings(false)
    }

    /**
     * Closes one open panel per press, checked in the order palette, tool settings, saved alert,
     * project settings; when none is open it opens project settings.
     */
    fun onBackPressed() {
        when{
            isOpenPalette.value == true -> {
                (isOpenPalette as MutableLiveData).value = false
            }
            isOpenToolSettings.value == true -> {
                (isOpenToolSettings as MutableLiveData).value = false
            }
            isOpenProjectSaved.value == true -> {
                (isOpenProjectSaved as MutableLiveData).value = false
            }
            isOpenProjectSettings.value == true -> {
                (isOpenProjectSettings as MutableLiveData).value = false
            }
            else -> (isOpenProjectSettings as MutableLiveData).value = true
        }
    }

    fun paletteClicked() {
        // Tool settings are closed first so the two panels are never open together.
        changeValueOpenToolSettings(false)
        changeValueOpenPalette(true)
    }

    fun paletteContainerClicked() {
        changeValueOpenPalette(false)
    }

    fun navigationOnClicked() {
        changeValueOpenProjectSettings(true)
    }

    /**
     * Only switches panels to the saved alert; it does not call saveProject itself.
     */
    fun buttonSaveOnClicked() {
        changeValueOpenProjectSettings(false)
        changeValueOpenProjectSaved(true)
    }

    fun buttonCancelOnClicked() {
        changeValueOpenProjectSettings(false)
    }

    fun projectSettingsBgOnClicked() {
        changeValueOpenProjectSettings(false)
    }

    fun projectSavedAlertBgOnClicked() {
        changeValueOpenProjectSaved(false)
    }

    fun buttonCloseSavedOnClicked() {
        changeValueOpenProjectSaved(false)
    }

    /**
     * Writes only when the value differs, so observers are not notified again with the same value.
     */
    private fun changeValueOpenToolSettings(value: Boolean) {
        if (isOpenToolSettings.value != value) {
            (isOpenToolSettings as MutableLiveData).value = value
        }
    }

    private fun changeValueOpenPalette(value: Boolean) {
        if (isOpenPalette.value != value) {
            (isOpenPalette as MutableLiveData).value = value
        }
    }

    private fun changeValueOpenProjectSettings(value: Boolean) {
        if (isOpenProjectSettings.value != value) {
            (isOpenProjectSettings as MutableLiveData).value = value
        }
    }

    private fun changeValueOpenProjectSaved(value: Boolean) {
        if (isOpenProjectSaved.value != value) {
            (isOpenProjectSaved as MutableLiveData).value = value
        }
    }
}
