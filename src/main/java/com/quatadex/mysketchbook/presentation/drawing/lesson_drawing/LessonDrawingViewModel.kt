/*
 * Drives a step-by-step drawing lesson: it loads a lesson's reference images, tutorial pages and
 * per-step brush sizes from resources, and exposes them through LiveData for the current step. A
 * lesson either starts fresh or resumes from a saved project fetched on the IO dispatcher, whose
 * stack of changes holds the drawn layers. Undo and redo work by trimming and refilling the
 * project's stack against the `stackLayers` snapshot, and `toggleActiveButton` republishes the
 * button states after each change. Saving writes a JPEG to app storage before storing the project.
 * Tool choice and the overlays (palette, tutorial, tool settings, project dialogs) are tracked as
 * LiveData flags that `onBackPressed` closes in a fixed priority order.
 */
package com.quatadex.mysketchbook.presentation.drawing.lesson_drawing

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.constants.THREE_MINUTES
import com.quatadex.mysketchbook.constants.TOOLS_DEFAULT_BIG_SIZE
import com.quatadex.mysketchbook.domain.DomainContract
import com.quatadex.mysketchbook.domain.model.ProjectDst
import com.quatadex.mysketchbook.presentation.drawing.lesson_drawing.lesson_resources.AllLessonBrushSize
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

class LessonDrawingViewModel(
    private val dispatcherMain: MainCoroutineDispatcher,
    private val dispatcherIO: CoroutineDispatcher,
    private val getProjectById: DomainContract.GetProjectByIdUseCase,
    private val saveProject: DomainContract.SaveProjectUseCase,
    private val deleteProject: DomainContract.DeleteProjectUseCase,
    private val setUseTime: DomainContract.SetUseTimeUseCase,
    private val getLessonUseTime: DomainContract.GetLessonUseTimeUseCase,
    private val setLessonUseTime: DomainContract.SetLessonUseTimeUseCase,
    private val setLessonFinished: DomainContract.SetLessonFinishedUseCase,
    private val getLessonFinishedCount: DomainContract.GetLessonFinishedCountUseCase,
    private val setLessonFinishedCount: DomainContract.SetLessonFinishedCountUseCase,
) : ViewModel() {

    /**
     * Resolved lesson key, such as "lessonPumpkin". The three resource loaders match it by exact
     * string, so an unknown key leaves the lists as they were.
     */
    private var lesson: String? = null
    /**
     * TypedArrays of drawable ids for the lesson, indexed 0-based while the progress step is
     * 1-based.
     */
    private var lessonImagesList: TypedArray? = null
    private var lessonTutorialsList: TypedArray? = null
    private var lessonBrushSizeList: IntArray = intArrayOf()
    private var project: ProjectDst? = null
    /**
     * Snapshot of the full layer history at its longest point. Undo shrinks the project's stack
     * but not this list, so the entries beyond the stack's size are what redo can restore.
     */
    private var stackLayers: List<LayerUi> = mutableListOf()
    /**
     * Counts tutorial popups since the last step change. `setData` resets it to 0, so the tutorial
     * opens at most once per step change.
     */
    private var showTutorialCount: Int = 0

    // Getters LiveData
    private val mutableCurrentLessonImage: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableCurrentProgress: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableMaxProgress: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableCurrentTutorial: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableCurrentBrushSize: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableStackLayersLiveData: MutableLiveData<List<LayerUi>> by lazy { MutableLiveData() }
    private val mutableIsChangesNotNext: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val mutableIsChangesNotPrevious: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val mutableIsProjectSaved: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val mutableOpacity: MutableLiveData<Float> by lazy { MutableLiveData() }
    private val mutableToolSizeInPreview: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableLessonFinishedCount: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableToolOn: MutableLiveData<String?> by lazy { MutableLiveData() }
    private val mutableToolOff: MutableLiveData<String?> by lazy { MutableLiveData() }
    private val mutableBrushSize: MutableLiveData<Int> by lazy { MutableLiveData() }
    private val mutableIsOpenPalette: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val mutableIsShowTutorial: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * The only flag that starts at false, which `selectTool` relies on so that the first tap on a
     * new tool opens its settings.
     */
    private val mutableIsOpenToolSettings: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    private val mutableIsOpenProjectSettings: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val mutableIsOpenProjectSaved: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val currentLessonImage: LiveData<Int> get() = mutableCurrentLessonImage
    val currentProgress: LiveData<Int> get() = mutableCurrentProgress
    val maxProgress: LiveData<Int> get() = mutableMaxProgress
    val currentTutorial: LiveData<Int> get() = mutableCurrentTutorial
    val currentBrushSize: LiveData<Int> get() = mutableCurrentBrushSize
    val stackLayersLiveData: LiveData<List<LayerUi>> get() = mutableStackLayersLiveData
    val isChangesNotNext: LiveData<Boolean> get() = mutableIsChangesNotNext
    val isChangesNotPrevious: LiveData<Boolean> get() = mutableIsChangesNotPrevious
    val isProjectSaved: LiveData<Boolean> get() = mutableIsProjectSaved
    val opacity: LiveData<Float> get() = mutableOpacity
    val toolSizeInPreview: LiveData<Int> get() = mutableToolSizeInPreview
    val lessonFinishedCount: LiveData<Int> get() = mutableLessonFinishedCount
    val toolOn: LiveData<String?> get() = mutableToolOn
    val toolOff: LiveData<String?> get() = mutableToolOff
    val brushSize: LiveData<Int> get() = mutableBrushSize
    val isOpenPalette: LiveData<Boolean> get() = mutableIsOpenPalette
    val isShowTutorial: LiveData<Boolean> get() = mutableIsShowTutorial
    val isOpenToolSettings: LiveData<Boolean> get() = mutableIsOpenToolSettings
    val isOpenProjectSettings: LiveData<Boolean> get() = mutableIsOpenProjectSettings
    val isOpenProjectSaved: LiveData<Boolean> get() = mutableIsOpenProjectSaved

    /**
     * Each tool keeps its own size. `setToolSize` writes the slot of the current tool, and
     * `selectTool` republishes that slot when the tool is chosen again.
     */
    private var currentTools: String? = "pen"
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
     * Stamps the current time both as general use time and as the lesson start, which
     * `setLessonUseTime` later subtracts from.
     */
    init {
        val currentTime = Calendar.getInstance().time.time
        setUseTime(currentTime)
        setLessonUseTime.invoke(currentTime)
    }

    /**
     * A null id or -1 means there is no saved project. In that case `project` stays null, and the
     * stack and save methods below only act when a project has been loaded.
     */
    fun loadLessonData(lesson: String?, projectId: Int?, resources: Resources) {
        if (projectId != null && projectId != -1) loadProject(projectId, lesson, resources)
        else loadLessonData(lesson, resources)
    }

    private fun loadProject(projectId: Int, lesson: String?, resources: Resources) {
        // Runs on Main so the LiveData writes after the fetch can use `value` directly. Only the
        // database read moves to IO.
        viewModelScope.launch(dispatcherMain) {
            withContext(viewModelScope.coroutineContext + dispatcherIO) {
                project = getProjectById.invoke(projectId)
            }
            // A project without history gets an empty mutable list, so later `add` calls have
            // something to add to. A null project skips both branches and is left null.
            if (project?.stackOfChanges == null) {
                project?.stackOfChanges = mutableListOf()
            } else {
                // The snapshot and the published list are separate copies of the saved stack, so
                // undo can shrink the stack while the snapshot still holds every layer.
                project?.stackOfChanges?.toList()?.let { stackOfChangesList ->
                    stackLayers = stackOfChangesList.toMutableList()
                    mutableStackLayersLiveData.value = stackOfChangesList.toMutableList()
                }
                toggleActiveButton()
            }
            // The lesson name stored in the project wins over the one passed in. This keeps a
            // resumed project on the lesson it was saved with.
            this@LessonDrawingViewModel.lesson = project?.lessonName ?: lesson
            // Defaults to step 1 when the project has no saved step. The loaders below set the
            // same value again.
            mutableCurrentProgress.value = project?.lessonStack ?: 1
            loadLessonData(this@LessonDrawingViewModel.lesson, resources)
        }
    }

    /**
     * Loads all three per-lesson tables for the same key. Images and tutorials come from resource
     * arrays, and brush sizes come from constant IntArrays.
     */
    private fun loadLessonData(lesson: String?, resources: Resources) {
        loadLessonImagesList(lesson, resources)
        loadLessonTutorialsList(lesson, resources)
        loadLessonBrushSizeList(lesson)
    }

    private fun loadLessonImagesList(lesson: String?, resources: Resources) {
        lesson?.let {
            when (lesson) {
                "lessonPumpkin" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_pumpkin)
                "lessonParrot" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_parrot)
                "lessonTurtle" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_turtle)
                "lessonBird" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_bird)
                "lessonFish" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_fish)
                "lessonGirl" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_girl)
                "lessonHand" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_hand)
                "lessonLion" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_lion)
                "lessonPion" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_pion)
                "lessonRose" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_rose)
                "lessonSwan" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_swan)
                "lessonWolf" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_wolf)
                "lessonCupcake" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_cupcake)
                "lessonSunflower" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_sunflower)
                "lessonBunny" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_bunny)
                "lessonChibi" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_chibi)
                "lessonSkull" -> lessonImagesList =
                    resources.obtainTypedArray(R.array.images_skull)
            }
        }
        // A saved step n selects entry n-1: lessonStack 3 shows the third image, at index 2.
        // `getResourceId` returns the fallback 0 when the entry is not a resource, and a null list
        // gives a null image.
        mutableCurrentLessonImage.value =
            if (project?.lessonStack != null) {
                val lessonStack = project?.lessonStack!!
                mutableCurrentProgress.value = lessonStack
                lessonImagesList?.getResourceId(lessonStack - 1, 0)
            } else {
                mutableCurrentProgress.value = 1
                lessonImagesList?.getResourceId(0, 0)
            }
    }

    private fun loadLessonTutorialsList(lesson: String?, resources: Resources) {
        lesson?.let {
            when (lesson) {
                "lessonPumpkin" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_pumpkin)
                "lessonParrot" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_parrot)
                "lessonTurtle" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_turtle)
                "lessonBird" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_bird)
                "lessonFish" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_fish)
                "lessonGirl" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_girl)
                "lessonHand" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_hand)
                "lessonLion" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_lion)
                "lessonPion" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_pion)
                "lessonRose" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_rose)
                "lessonSwan" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_swan)
                "lessonWolf" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_wolf)
                "lessonCupcake" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_cupcake)
                "lessonSunflower" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_sunflower)
                "lessonBunny" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_bunny)
                "lessonChibi" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_chibi)
                "lessonSkull" -> lessonTutorialsList =
                    resources.obtainTypedArray(R.array.tutorials_skull)
            }
        }
        // Uses the same n-1 indexing as the images, so the tutorial page matches the reference
        // image of the resumed step.
        mutableCurrentTutorial.value =
            if (project?.lessonStack != null) {
                lessonTutorialsList?.getResourceId(project?.lessonStack!! - 1, 0)
            } else {
                lessonTutorialsList?.getResourceId(0, 0)
            }
        // The number of tutorial entries sets the step count. `lessonProgressForward` uses that
        // count as its upper bound and as the point where the lesson is marked finished.
        mutableMaxProgress.value = lessonTutorialsList?.length()
    }

    private fun loadLessonBrushSizeList(lesson: String?) {
        lesson?.let {
            when (lesson) {
                "lessonPumpkin" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_PUMPKIN
                "lessonParrot" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_PARROT
                "lessonTurtle" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_TURTLE
                "lessonBird" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_BIRD
                "lessonFish" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_FISH
                "lessonGirl" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_GIRL
                "lessonHand" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_HAND
                "lessonLion" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_LION
                "lessonPion" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_PION
                "lessonRose" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_ROSE
                "lessonSwan" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_SWAN
                "lessonWolf" -> lessonBrushSizeList = AllLessonBrushSize.BRUSH_SIZE_LESSON_WOLF
                "lessonCupcake" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_CUPCAKE
                "lessonSunflower" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_SUNFLOWER
                "lessonBunny" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_BUNNY
                "lessonChibi" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_CHIBI
                "lessonSkull" -> lessonBrushSizeList =
                    AllLessonBrushSize.BRUSH_SIZE_LESSON_SKULL
            }
        }
        // Chooses the brush size of the saved step (lessonStack 3 reads index 2). With no project,
        // or no saved step, it uses the first entry.
        mutableCurrentBrushSize.value =
            if (project != null) {
                if (project?.lessonStack != null) lessonBrushSizeList[project?.lessonStack!! - 1]
                else lessonBrushSizeList[0]
            } else lessonBrushSizeList[0]
    }

    /**
     * Steps back only while above step 1, so step 1 is the floor. Because `setData` clears the
     * counter, the tutorial reopens for the new step.
     */
    fun lessonProgressBack() {
        if ((currentProgress.value ?: 1) > 1) {
            mutableCurrentProgress.value = currentProgress.value?.minus(1)
            setData()
            if (showTutorialCount == 0) {
                changeValueShowTutorial(true)
                showTutorialCount++
            }
        }
    }

    fun lessonProgressForward() {
        // The upper bound is the tutorial count. With 5 tutorials, steps go 1 to 5, and a press at
        // 5 changes nothing.
        if ((currentProgress.value ?: 1) < lessonTutorialsList!!.length()) {
            mutableCurrentProgress.value = currentProgress.value?.plus(1)
            setData()
        }
        // Runs on every forward press made at the last step, not only on the move into it. The
        // finished count is read and published before `setLessonFinishedCount` is called.
        if (currentProgress.value == maxProgress.value) {
            setLessonFinished(true)
            mutableLessonFinishedCount.value = getLessonFinishedCount.invoke()
            setLessonFinishedCount.invoke()
        }
        // After an advance, `setData` has reset the counter, so the tutorial shows. A repeated
        // press at the last step finds the counter at 1 and shows nothing.
        if (showTutorialCount == 0) {
            changeValueShowTutorial(true)
            showTutorialCount++
        }
    }

    /**
     * Republishes image, brush size and tutorial for `currentProgress`, turning the 1-based step
     * into 0-based indexes: step 2 reads index 1 from each table.
     */
    private fun setData() {
        mutableCurrentLessonImage.value =
            if (currentProgress.value != null) {
                lessonImagesList?.getResourceId(currentProgress.value!! - 1, 0)
            } else {
                null
            }
        mutableCurrentBrushSize.value =
            if (currentProgress.value != null) lessonBrushSizeList[currentProgress.value!! - 1]
            else null
        mutableCurrentTutorial.value =
            if (currentProgress.value != null) {
                lessonTutorialsList?.getResourceId(currentProgress.value!! - 1, 0)
            } else {
                null
            }
        showTutorialCount = 0
    }

    /**
     * Writes the bitmap file first, on the caller's dispatcher, and then stores the project on IO.
     * `isProjectSaved` only fires when a project exists, since a null project skips the whole
     * block.
     */
    suspend fun saveProject(
        defaultProjectName: String,
        projectName: String,
        image: Bitmap?,
        context: Context
    ) {
        val imagePath: String? = saveImage(image, context)
        project?.apply {
            // An empty name falls back to the default. The saved step lets a reopened project
            // resume at the same point through `loadProject`.
            name = if (projectName != "") projectName else defaultProjectName
            this.imagePath = imagePath
            isLesson = true
            lessonName = this@LessonDrawingViewModel.lesson
            lessonStack = currentProgress.value
        }
        project?.let {
            withContext(viewModelScope.coroutineContext + dispatcherIO) {
                saveProject.invoke(it)
            }
            mutableIsProjectSaved.value = true
        }
    }

    /**
     * Writes under the app's private files directory, at JPEG quality 90.
     */
    private fun saveImage(image: Bitmap?, context: Context): String? {
        val mediaStorageDir: File? = context.filesDir
        val timeStamp: Long = Calendar.getInstance().time.time
        // The id, name and timestamp together keep file names distinct between saves. A separator
        // in the name would point into a folder that does not exist.
        val name = "Image-${project?.id}-${project?.name?.replace(File.separatorChar, '_')}-$timeStamp.jpg"
        val mediaFile: File = File(mediaStorageDir, name)
        return try {
            // A null bitmap skips compression, but an empty file is still created and its path
            // returned. Any exception returns null instead of a path, and the file is closed.
            FileOutputStream(mediaFile).use { fos ->
                image?.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.flush()
            }
            mediaFile.path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Time since the stamp written by `init` is checked against THREE_MINUTES. A longer session
     * stores the elapsed span. A shorter one clears the finished flag and stores 0.
     */
    fun setLessonUseTime() {
        val currentTime = Calendar.getInstance().time.time
        setUseTime(currentTime)
        val lessonTime: Long = currentTime - getLessonUseTime.invoke()
        if (lessonTime >= THREE_MINUTES) setLessonUseTime.invoke(lessonTime)
        else {
            setLessonFinished(false)
            setLessonUseTime.invoke(0L)
        }
    }

    /**
     * Wraps one finished stroke as a layer with a default position and an empty string field, then
     * appends it to the project's history. The snapshot is taken again from the grown stack, so
     * any layers that were waiting for redo are dropped.
     */
    fun setDrawLayerPath(vectors: List<VectorUi>, brush: BrushUi) {
        val position = CheckedPositionUi()
        val layer = LayerUi(brush, position, "", vectors)
        project?.stackOfChanges?.add(layer)
        project?.stackOfChanges?.let { stackOfChangesList ->
            stackLayers = stackOfChangesList.toMutableList()
            mutableStackLayersLiveData.value = stackOfChangesList.toMutableList()
        }
        toggleActiveButton()
    }

    /**
     * Compares the live stack with the snapshot. Equal sizes mean there is nothing to redo (for
     * example 3 and 3), and an empty or missing stack means there is nothing to undo.
     */
    private fun toggleActiveButton() {
        mutableIsChangesNotNext.value =
            (project?.stackOfChanges?.size == stackLayers.size)
        mutableIsChangesNotPrevious.value = project?.stackOfChanges?.isNotEmpty() != true
    }

    /**
     * Undo removes the newest layer. It publishes the project's own list instead of a copy, and
     * the snapshot keeps the removed layer for redo.
     */
    fun onBackLayerClicked() {
        if (project?.stackOfChanges?.isNotEmpty() == true) {
            val index: Int = project?.stackOfChanges?.size!! - 1
            project?.stackOfChanges?.removeAt(index)
            mutableStackLayersLiveData.value = project?.stackOfChanges
            toggleActiveButton()
        }
    }

    fun onForwardLayerClicked() {
        // Redo applies only while the stack is shorter than the snapshot. The current size is the
        // index of the next layer to restore: with snapshot size 3 and stack size 1, it copies
        // `stackLayers[1]`.
        if (project?.stackOfChanges?.size != stackLayers.size) {
            project?.stackOfChanges?.size?.let { index ->
                val copy = stackLayers[index].copy()
                project?.stackOfChanges?.add(copy)
                mutableStackLayersLiveData.value = project?.stackOfChanges
                toggleActiveButton()
            }
        }
    }

    /**
     * Deletes the project only when no image path was stored, which means `saveProject` never gave
     * it one. The delete is launched on IO and not awaited.
     */
    fun deleteProjectIsNotImage() {
        if (project?.imagePath == null) {
            viewModelScope.launch(dispatcherIO) { project?.let { deleteProject.invoke(it) } }
        }
    }

    fun setOpacity(value: Int) {
        // Turns a slider value into an alpha fraction: value 5 gives (255-5+5)/255 = 1.0, and
        // value 255 gives 5/255, about 0.02. Higher slider values make the brush more transparent.
        mutableOpacity.value = (255 - value + 5) / 255f
    }

    fun setToolSizeInPreview(progress: Int, height: Int) {
        // Preview size starts at just under half the view height and shrinks as progress grows.
        // With height 102 it starts at 50: progress 49 gives 50 - 0.5*50 = 25, and progress 99
        // gives 0.
        var startSize = (height - 2) / 2f
        startSize -= (progress + 1) / 100f * startSize
        mutableToolSizeInPreview.value = startSize.toInt()
    }

    fun selectToolPen() {
        selectTool(
            tool = "pen",
            toolSize = penSize,
        )
    }

    fun selectToolEdit() {
        selectTool(
            tool = "edit",
            toolSize = editSize,
        )
    }

    fun selectToolPastel() {
        selectTool(
            tool = "pastel",
            toolSize = pastelSize,
        )
    }

    fun selectToolMarker() {
        selectTool(
            tool = "marker",
            toolSize = markerSize,
        )
    }

    fun selectToolErase() {
        selectTool(
            tool = "erase",
            toolSize = eraseSize,
        )
    }

    fun selectToolBrush1() {
        selectTool(
            tool = "brush 1",
            toolSize = brush1Size,
        )
    }

    fun selectToolBrush2() {
        selectTool(
            tool = "brush 2",
            toolSize = brush2Size,
        )
    }

    fun selectToolBrush3() {
        selectTool(
            tool = "brush 3",
            toolSize = brush3Size,
        )
    }

    fun selectToolBrush4() {
        selectTool(
            tool = "brush 4",
            toolSize = brush4Size,
        )
    }

    /**
     * Tapping the active tool while its settings are open closes them. Any other tap opens them,
     * and a different tool also publishes the new tool as on and the previous tool as off.
     * Example: with pen active, tapping marker sets toolOn to "marker", toolOff to "pen", and
     * brushSize to `markerSize`.
     */
    private fun selectTool(tool: String, toolSize: Int) {
        // `!= false` treats a null flag as open. The flag starts at false, so null does not occur
        // unless it is reset elsewhere.
        if (currentTools == tool && isOpenToolSettings.value != false) {
            changeValueToolSettings(value = false)
        } else {
            if (currentTools != tool) {
                mutableToolOn.value = tool
                mutableToolOff.value = currentTools
            }
            currentTools = tool
            mutableBrushSize.value = toolSize
            changeValueToolSettings(value = true)
        }
    }

    /**
     * The size is stored only for the current tool. An unrecognised tool name falls through and
     * changes nothing.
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
        changeValueToolSettings(value = false)
    }

    /**
     * Closes one overlay per press, in priority order: palette, tutorial, tool settings, saved
     * notice, project settings. With all of them closed, the press opens project settings instead
     * of leaving.
     */
    fun onBackPressed() {
        when {
            isOpenPalette.value == true -> changeValueOpenPalette(value = false)
            isShowTutorial.value == true -> changeValueShowTutorial(value = false)
            isOpenToolSettings.value == true -> changeValueToolSettings(value = false)
            isOpenProjectSaved.value == true -> changeValueOpenProjectSaved(value = false)
            isOpenProjectSettings.value == true -> changeValueOpenProjectSettings(value = false)
            else -> changeValueOpenProjectSettings(value = true)
        }
    }

    /**
     * Closes tool settings first, so the two panels are never open together.
     */
    fun paletteClicked() {
        changeValueToolSettings(value = false)
        changeValueOpenPalette(value = true)
    }

    fun paletteContainerClicked() {
        changeValueOpenPalette(value = false)
    }

    fun navigationOnClicked() {
        changeValueOpenProjectSettings(value = true)
    }

    /**
     * Swaps the settings dialog for the saved notice, closing one and opening the other.
     */
    fun buttonSaveOnClicked() {
        changeValueOpenProjectSettings(value = false)
        changeValueOpenProjectSaved(value = true)
    }

    fun buttonCancelOnClicked() {
        changeValueOpenProjectSettings(value = false)
    }

    fun projectSettingsBgOnClicked() {
        changeValueOpenProjectSettings(value = false)
    }

    fun projectSavedAlertBgOnClicked() {
        changeValueOpenProjectSaved(value = false)
    }

    fun buttonCloseSavedOnClicked() {
        changeValueOpenProjectSaved(value = false)
    }

    fun tooltipContainerOnClicked() {
        changeValueShowTutorial(value = false)
    }

    fun showStartTutorial() {
        changeValueShowTutorial(value = true)
    }

    /**
     * Sets the flag directly, without the equality check, so observers get the value again even
     * when the tutorial is already shown.
     */
    fun onMenuItemClicked() {
        mutableIsShowTutorial.value = true
    }

    /**
     * These helpers skip writes that would not change the value, so observers are not re-triggered
     * by repeated taps.
     */
    private fun changeValueShowTutorial(value: Boolean) {
        if (isShowTutorial.value != value) mutableIsShowTutorial.value = value
    }

    private fun changeValueToolSettings(value: Boolean) {
        if (isOpenToolSettings.value != value) mutableIsOpenToolSettings.value = value
    }

    private fun changeValueOpenPalette(value: Boolean) {
        if (isOpenPalette.value != value) mutableIsOpenPalette.value = value
    }

    private fun changeValueOpenProjectSettings(value: Boolean) {
        if (isOpenProjectSettings.value != value) mutableIsOpenProjectSettings.value = value
    }

    private fun changeValueOpenProjectSaved(value: Boolean) {
        if (isOpenProjectSaved.value != value) mutableIsOpenProjectSaved.value = value
    }
}
