/*
 * Runs a step-by-step drawing lesson on top of an embedded painting fragment. It reads the lesson
 * key and project id from the arguments, builds a color-picker tooltip, and wires every control to
 * LessonDrawingViewModel. Control flows in a loop: clicks call view-model methods, the view model
 * emits LiveData, and observers registered in onViewCreated update the views and forward tool,
 * color, size, opacity and layer changes to the painting fragment. onViewCreated must locate the
 * painting fragment before the observers that forward to it are registered, and loadLessonData is
 * called only after every observer is in place. The subscription status is re-read on each resume
 * and gates brushes 1 to 4.
 */
package com.quatadex.mysketchbook.presentation.drawing.lesson_drawing

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.databinding.FragmentLessonDrawingBinding
import com.quatadex.mysketchbook.presentation.color_picker.ColorPickerFragment
import com.quatadex.mysketchbook.presentation.color_picker.view.tooltip_view.TooltipView
import com.quatadex.mysketchbook.presentation.drawing.DrawingFragment
import com.quatadex.mysketchbook.presentation.painting.PaintingFragment
import com.quatadex.mysketchbook.presentation.painting.model.BrushUi
import com.quatadex.mysketchbook.presentation.painting.model.VectorUi
import com.quatadex.mysketchbook.presentation.painting.utils.isBrush1
import com.quatadex.mysketchbook.presentation.painting.utils.isBrush2
import com.quatadex.mysketchbook.presentation.painting.utils.isBrush3
import com.quatadex.mysketchbook.presentation.painting.utils.isBrush4
import com.quatadex.mysketchbook.presentation.painting.utils.isEditOff
import com.quatadex.mysketchbook.presentation.painting.utils.isEditOn
import com.quatadex.mysketchbook.presentation.painting.utils.isEraseOff
import com.quatadex.mysketchbook.presentation.painting.utils.isEraseOn
import com.quatadex.mysketchbook.presentation.painting.utils.isMarker
import com.quatadex.mysketchbook.presentation.painting.utils.isPastel
import com.quatadex.mysketchbook.presentation.painting.utils.isPenOff
import com.quatadex.mysketchbook.presentation.painting.utils.isPenOn
import com.quatadex.mysketchbook.utils.setImage
import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.data.logEvent
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.nhaarman.supertooltips.ToolTip
import com.nhaarman.supertooltips.ToolTipView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LessonDrawingFragment: Fragment(),
    DrawingFragment {

    /**
     * Scoped to this fragment by viewModels; the factory lambda runs lazily on first access, so
     * requireActivity is only evaluated once the fragment is attached.
     */
    private val viewModel: LessonDrawingViewModel by viewModels { LessonDrawingViewModelFactory(requireActivity()) }
    private var _binding: FragmentLessonDrawingBinding? = null
    /**
     * Non-null accessor over _binding. It throws if used before onCreateView or after
     * onDestroyView, so every caller must run inside the view's lifetime.
     */
    val binding get() = _binding!!
    /**
     * Found in onViewCreated; brush, color, size, opacity, image and layer updates are all
     * forwarded here through null-safe calls, which are skipped until it is set.
     */
    private var paintingFragment: PaintingFragment? = null
    /**
     * Built once per view in createPalette and cleared in onDestroyView, so a recreated view gets
     * a fresh container instead of one attached to the old view tree.
     */
    private var colorPickerContainerView: FragmentContainerView? = null
    /**
     * Created in onCreate, so one picker instance lives as long as the fragment and is reused
     * across view recreations; hidePalette reads its selected color and opacity.
     */
    private var colorPickerFragment: ColorPickerFragment? = null
    private var colorPickerTooltipView: TooltipView? = null
    /**
     * -1 is the fallback when no project id is passed in the arguments.
     */
    private var projectId: Int = -1
    private var lesson: String? = null
    /**
     * Starts at 1 while maxLessonProgress starts at 0, so both tool drawers stay hidden until the
     * view model reports the step count (1 != 0).
     */
    private var currentLessonProgress = 1
    private var maxLessonProgress = 0
    /**
     * Filled by the currentTutorial observer; showTutorial reads whatever text the last emission
     * left here.
     */
    private var tutorialText = ""
    /**
     * Chosen by setTooltipPlace as the anchor for the tutorial tooltip; an unknown lesson key
     * leaves it unchanged, which is null on the first call.
     */
    private var tutorialPlace: View? = null
    /**
     * Holds the preview tint saved while the eraser forces it to black, so toolOff("erase") can
     * restore the user's color.
     */
    private var toolPreviewColorStateList: ColorStateList? = null
    /**
     * Set to true just before the delete button triggers a back press.
     */
    override var isFinished: Boolean = false
    /**
     * Cached from the ecosystem repository in onResume; the brush 1 to 4 click listeners read it
     * to decide whether to select the tool.
     */
    private var purchaseStatus = false
    private var ecosystem: EcosystemRepository? = null

    //------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lesson = arguments?.getString("lesson")
        // The elvis fallback covers null arguments; getInt's own default covers a missing key.
        projectId = arguments?.getInt("projectId", -1) ?: -1
        // onCreatedListener is declared further down but is a property initialized during
        // construction, so it is already set when onCreate runs.
        colorPickerFragment = ColorPickerFragment.newInstance(projectId, onCreatedListener)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLessonDrawingBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(requireContext())
        // Resolves the fragment hosted inside the view with id painting_fragment; later observers
        // depend on this being set first.
        paintingFragment = view.findViewById<View>(R.id.painting_fragment).findFragment()
        // Listeners, palette, tool observers, then lesson observers; init ends with
        // loadLessonData, so it must stay last.
        setOnListeners()
        createPalette()
        initPaintingTools()
        init()
        ecosystem?.setOfferPlace("cycle")
        logEvent("Go_to_screen", "Name", "lesson drawing")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first. lifecycleScope is cancelled only when the
        // fragment is destroyed, so the delayed call still fires if the fragment stops within
        // those 300 ms.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300L)
            viewModel.showStartTutorial()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a purchase completed while the fragment was paused unlocks
        // the brushes on return; a missing repository counts as not purchased.
        purchaseStatus = ecosystem?.getSubscriptionPurchased() ?: false
        checkPurchaseStatus(purchaseStatus)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The container belongs to the destroyed view tree; clearing it makes createPalette
        // rebuild it for the next view.
        _binding = null
        colorPickerContainerView = null
    }

    //------------------------------------------------------------------------------
    // Methods
    //------------------------------------------------------------------------------
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun setDrawPath(vectors: List<VectorUi>, brush: BrushUi) {
        viewModel.setDrawLayerPath(vectors,brush)
    }

    /**
     * Invisible rather than gone keeps the lock icons' space reserved, so the tool row does not
     * shift when the status changes.
     */
    private fun checkPurchaseStatus(purchaseStatus: Boolean) {
        if (purchaseStatus) {
            binding.lockBrush1.isInvisible = true
            binding.lockBrush2.isInvisible = true
            binding.lockBrush3.isInvisible = true
            binding.lockBrush4.isInvisible = true
            binding.premium.isInvisible = true
        } else {
            binding.lockBrush1.isVisible = true
            binding.lockBrush2.isVisible = true
            binding.lockBrush3.isVisible = true
            binding.lockBrush4.isVisible = true
            binding.premium.isVisible = true
        }
    }

    /**
     * Most listeners only call the view model; the visible result comes back through the observers
     * registered in createPalette, initPaintingTools and init.
     */
    private fun setOnListeners() {
        binding.toolbar.setNavigationOnClickListener {
            viewModel.navigationOnClicked()
        }

        binding.toolbar.setOnMenuItemClickListener {
            viewModel.onMenuItemClicked()
            true
        }

        // The premium button changes no state here beyond recording the offer place and logging
        // the tap.
        binding.premium.setOnClickListener {
            ecosystem?.setOfferPlace("premium")
            logEvent("premium")
        }

        binding.undoChanges.setOnClickListener {
            logEvent("Undo_redo")
            viewModel.onBackLayerClicked()
        }

        binding.redoChanges.setOnClickListener {
            logEvent("Undo_redo")
            viewModel.onForwardLayerClicked()
        }

        binding.lessonProgressBack.setOnClickListener {
            viewModel.lessonProgressBack()
        }

        binding.lessonProgressForward.setOnClickListener {
            viewModel.lessonProgressForward()
        }

        // An empty listener makes the panel clickable, so taps inside it are consumed by the panel
        // rather than passing to whatever view lies beneath.
        binding.projectSettings.setOnClickListener {  }

        binding.buttonSave.setOnClickListener {
            viewModel.buttonSaveOnClicked()
        }

        binding.buttonDelete.setOnClickListener {
            // Use time is recorded and the project deleted before isFinished is set, and the flag
            // is set before the back press, so the back handling that follows already sees it.
            viewModel.setLessonUseTime()
            viewModel.deleteProjectIsNotImage()
            isFinished = true
            requireActivity().onBackPressed()
        }

        binding.buttonCancel.setOnClickListener {
            viewModel.buttonCancelOnClicked()
        }

        binding.projectSettingsBg.setOnClickListener {
            viewModel.projectSettingsBgOnClicked()
        }

        binding.projectSavedAlertBg.setOnClickListener {
            viewModel.projectSavedAlertBgOnClicked()
        }

        binding.buttonCloseSaved.setOnClickListener {
            viewModel.buttonCloseSavedOnClicked()
        }

        binding.buttonOkSaved.setOnClickListener {
            // saveProject is a suspend function, so it needs a coroutine; lifecycleScope cancels
            // it if the fragment is destroyed mid-save.
            lifecycleScope.launch {
                saveProject()
            }
        }

        binding.pen.setOnClickListener {
            viewModel.selectToolPen()
        }

        binding.edit.setOnClickListener {
            viewModel.selectToolEdit()
        }

        binding.pastel.setOnClickListener {
            viewModel.selectToolPastel()
        }

        binding.marker.setOnClickListener {
            viewModel.selectToolMarker()
        }

        binding.erase.setOnClickListener {
            viewModel.selectToolErase()
        }

        binding.brush1.setOnClickListener {
            // Without a purchase the tool is not changed; the tap only records the locked-feature
            // offer place and logs an event. Brushes 2 to 4 below follow the same rule.
            if (purchaseStatus) {
                viewModel.selectToolBrush1()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }

        binding.brush2.setOnClickListener {
            if (purchaseStatus) {
                viewModel.selectToolBrush2()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }

        binding.brush3.setOnClickListener {
            if (purchaseStatus) {
                viewModel.selectToolBrush3()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }

        binding.brush4.setOnClickListener {
            if (purchaseStatus) {
                viewModel.selectToolBrush4()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }

        // An empty listener makes the settings panel consume its own taps, so only taps on
        // toolSettingsBg close it.
        binding.toolSettings.setOnClickListener {  }

        binding.toolSettingsBg.setOnClickListener {
            viewModel.toolSettingsBgClicked()
        }

        binding.seekBarSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires on programmatic changes made by the brushSize and currentBrushSize
            // observers, so those updates reach the preview, the view model and the painting
            // fragment too.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Uses the preview's current height, so the result is only meaningful once the
                // preview has been laid out.
                viewModel.setToolSizeInPreview(progress, binding.toolPreview.height)
                viewModel.setToolSize(progress)
                setBrushSize(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.seekBarOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.setOpacity(progress)
                // The picker's opacity bar runs in the opposite direction. For example, if max
                // were 100, a progress of 30 here would set the picker bar to 70.
                colorPickerFragment?.binding?.opacityBar?.progress = binding.seekBarOpacity.max - progress
                setBrushOpacity(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.tooltipContainer.setOnClickListener {
            viewModel.tooltipContainerOnClicked()
        }
    }

    /**
     * Hosts the color picker inside a tooltip anchored to the palette button and ties its
     * visibility to isOpenPalette.
     */
    private fun createPalette() {
        // The picker container and its tooltip are built only once per view; later calls only
        // re-register listeners and the observer.
        if (this.colorPickerContainerView == null) {
            this.colorPickerContainerView = FragmentContainerView(requireContext()).run {
                // replace() below targets this id, so the new container must carry it before the
                // transaction runs.
                id = R.id.fragment_container_palette
                colorPickerFragment?.let {
                    // commit() is asynchronous, so the container only has to be in the view
                    // hierarchy by the time the transaction runs; the addView below adds it in the
                    // same pass.
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.fragment_container_palette, it)
                        .commit()
                }
                this
            }

            // Wraps the container in a white, shadowed tooltip with no animation. The empty click
            // listener makes the tooltip consume its own taps so they do not reach
            // paletteContainer, which closes the palette.
            ToolTip().run tooltip@{
                withContentView(colorPickerContainerView)
                withColor(ContextCompat.getColor(requireContext(), R.color.white))
                withShadow()
                withAnimationType(ToolTip.AnimationType.NONE)
                colorPickerTooltipView = TooltipView(context).run {
                    setToolTip(this@tooltip, binding.palette)
                    setGravity(Gravity.TOP)
                    setOnClickListener { }
                    this
                }
            }
            // The tooltip is added once per view; showPalette later only repositions it.
            binding.tooltipPalette.addView(colorPickerTooltipView)
        }

        binding.palette.setOnClickListener {
            viewModel.paletteClicked()
        }

        binding.paletteContainer.setOnClickListener {
            viewModel.paletteContainerClicked()
        }

        viewModel.isOpenPalette.observe(viewLifecycleOwner) {
            if (it) {
                showPalette()
            } else {
                hidePalette()
            }
        }
    }

    private fun initPaintingTools() {
        viewModel.toolOn.observe(viewLifecycleOwner) {
            // Null emissions are skipped; tool names are matched as strings in toolOn and toolOff.
            it?.let { toolOn(it) }
        }

        viewModel.toolOff.observe(viewLifecycleOwner) {
            it?.let { toolOff(it) }
        }

        viewModel.brushSize.observe(viewLifecycleOwner) {
            // Setting progress re-enters the size seek bar listener unless the value is unchanged.
            binding.seekBarSize.progress = it
        }

        viewModel.isOpenToolSettings.observe(viewLifecycleOwner) {
            if (it) {
                openToolSettings()
            } else {
                hideToolSettings()
            }
        }
    }

    /**
     * Registers the lesson observers and then asks the view model to load the lesson, so every
     * emission from that load finds an observer.
     */
    private fun init() {
        viewModel.lessonFinishedCount.observe(viewLifecycleOwner) {
            logEvent("Lessons complete", "Count", it)
        }

        viewModel.currentLessonImage.observe(viewLifecycleOwner) {
            // Skipped while the painting fragment or its binding is unavailable.
            paintingFragment?.binding?.imageLesson?.let { imageView ->
                imageView.setImage(it)
            }
        }

        viewModel.currentProgress.observe(viewLifecycleOwner) {
            currentLessonProgress = it
            binding.currentLessonProgress.text = it.toString()
            // Both drawers of tools show only on the final step. This is recomputed when the
            // current step or the step count changes.
            changePaintingTools(currentLessonProgress == maxLessonProgress)
        }

        viewModel.maxProgress.observe(viewLifecycleOwner) {
            maxLessonProgress = it
            binding.maxLessonProgress.text = it.toString()
            changePaintingTools(currentLessonProgress == maxLessonProgress)
        }

        viewModel.currentTutorial.observe(viewLifecycleOwner) {
            // The emitted value is a string resource id and is resolved immediately; an invalid id
            // would throw here.
            tutorialText = resources.getString(it)
        }

        viewModel.currentBrushSize.observe(viewLifecycleOwner) {
            binding.seekBarSize.progress = it
        }

        viewModel.isChangesNotPrevious.observe(viewLifecycleOwner) {
            if (it) {
                // Only the alpha changes; the undo button stays clickable while dimmed. The redo
                // observer below follows the same rule.
                binding.undoChanges.alpha = 0.45f
            } else {
                binding.undoChanges.alpha = 1.0f
            }
        }

        viewModel.isChangesNotNext.observe(viewLifecycleOwner) {
            if (it) {
                binding.redoChanges.alpha = 0.45f
            } else {
                binding.redoChanges.alpha = 1.0f
            }
        }

        viewModel.stackLayersLiveData.observe(viewLifecycleOwner) { layers ->
            paintingFragment?.onLayersChanged(layers)
        }

        viewModel.isProjectSaved.observe(viewLifecycleOwner) {
            // Any emission navigates to the main screen; the emitted value itself is ignored.
            findNavController().navigate(R.id.action_lessonDrawingFragment_to_mainScreenFragment)
        }

        viewModel.opacity.observe(viewLifecycleOwner) {
            binding.toolPreview.alpha = it
        }

        viewModel.toolSizeInPreview.observe(viewLifecycleOwner) {
            // Equal top and bottom padding squeezes the preview image vertically to show the brush
            // size.
            binding.toolPreview.setPadding(0, it, 0, it)
        }

        viewModel.isOpenProjectSettings.observe(viewLifecycleOwner) {
            if (it) {
                showProjectSettings()
            } else {
                hideProjectSettings()
            }
        }

        viewModel.isOpenProjectSaved.observe(viewLifecycleOwner) {
            if (it) {
                showProjectSavedAlert()
            } else {
                hideProjectSavedAlert()
            }
        }

        viewModel.isShowTutorial.observe(viewLifecycleOwner) {
            if (it) {
                showTutorial()
            } else {
                hideTutorial()
            }
        }

        // Receives Resources so the view model can read lesson assets itself.
        viewModel.loadLessonData(lesson, projectId, resources)
    }

    private fun showProjectSettings() {
        val bgAnimation = AnimationUtils.loadAnimation(context, R.anim.project_settings_bg)
        binding.projectSettingsBg.isInvisible = true
        binding.projectSettingsBg.startAnimation(bgAnimation)

        val settingsAnimation = AnimationUtils.loadAnimation(context, R.anim.project_settings)
        binding.projectSettings.startAnimation(settingsAnimation)
    }

    /**
     * Only the background's visibility changes, and only after its out-animation ends; the panel
     * itself is moved by its own animation.
     */
    private fun hideProjectSettings() {
        val bgAnimation = AnimationUtils.loadAnimation(context, R.anim.project_settings_bg_out)
        bgAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                // Resetting fillAfter lets the view return to its normal state once it is gone.
                bgAnimation.fillAfter = false
                binding.projectSettingsBg.isGone = true
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })
        binding.projectSettingsBg.startAnimation(bgAnimation)

        val settingsAnimation = AnimationUtils.loadAnimation(context, R.anim.project_settings_out)
        binding.projectSettings.startAnimation(settingsAnimation)
    }

    /**
     * Animates only the background of the saved alert; the alert content is expected to sit inside
     * it.
     */
    private fun showProjectSavedAlert() {
        val bgAnimation = AnimationUtils.loadAnimation(context, R.anim.project_settings_bg)
        binding.projectSavedAlertBg.isInvisible = true
        binding.projectSavedAlertBg.startAnimation(bgAnimation)
    }

    private fun hideProjectSavedAlert() {
        val bgAnimation = AnimationUtils.loadAnimation(context, R.anim.project_settings_bg_out)
        bgAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                bgAnimation.fillAfter = false
                // Hidden at the end of the animation rather than at the start, so the fade-out
                // remains visible.
                binding.projectSavedAlertBg.isGone = true
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })
        binding.projectSavedAlertBg.startAnimation(bgAnimation)
    }

    /**
     * Passes the default name alongside the typed name and the current image, which is null when
     * the painting fragment is absent. Use time is recorded before the save call.
     */
    suspend fun saveProject() {
        val defaultName = resources.getString(R.string.default_name)
        val projectName = binding.projectName.text.toString()
        val image = paintingFragment?.getCurrentImage()
        viewModel.setLessonUseTime()
        viewModel.saveProject(
            defaultName,
            projectName,
            image,
            requireContext()
        )
    }

    /**
     * Rebuilds the tooltip from scratch on every call, picking the anchor for the current step
     * first, so setTooltipPlace must run before the tooltip is built.
     */
    private fun showTutorial() {
        setTooltipPlace()
        val tooltipsLayout = View.inflate(context, R.layout.tooltips_lesson, null)
            .apply {
                findViewById<TextView>(R.id.text_tooltip).text = tutorialText
            }

        val tooltipView = ToolTip().run tooltip@{
            withContentView(tooltipsLayout)
            withColor(ContextCompat.getColor(requireContext(), R.color.bg_tooltip_lesson))
            withShadow()
            withAnimationType(ToolTip.AnimationType.NONE)
            val animation = AnimationUtils.loadAnimation(context, R.anim.project_settings_bg)
            return@tooltip ToolTipView(context).run {
                setToolTip(this@tooltip, tutorialPlace)
                setGravity(Gravity.TOP)
                startAnimation(animation)
                // Tapping the tooltip goes through the same view-model path as tapping its
                // surrounding container.
                setOnClickListener { viewModel.tooltipContainerOnClicked() }
                this
            }
        }
        binding.tooltipContainer.isVisible = true
        // hideTutorial removes only the child at index 0, so it relies on at most one tutorial
        // tooltip being added between hides.
        binding.tooltip.addView(tooltipView)
    }

    private fun hideTutorial() {
        // The guard makes hiding safe before any tutorial has been shown; the cast assumes the
        // only child is a ToolTipView.
        if (binding.tooltip.childCount > 0) {
            (binding.tooltip.getChildAt(0) as ToolTipView).remove()
            binding.tooltipContainer.isGone = true
        }
    }

    /**
     * Handed to the picker in onCreate; re-applies the tooltip position, and does nothing if the
     * tooltip has not been built yet.
     */
    private val onCreatedListener: () -> Unit = {
        colorPickerTooltipView?.applyToolTipPosition()
    }

    // Steps that explain the painting tools anchor the tooltip to the tools panel; all others anchor it to the image.
    private fun setTooltipPlace() {
        // Example: in lessonBird, step 11 anchors to paintingTools and step 12 to the image
        // placeholder. A lesson key not listed here leaves tutorialPlace as it was.
        when(lesson) {
            "lessonCupcake" -> {
                when (currentLessonProgress) {
                    8, 21 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonBird" -> {
                when (currentLessonProgress) {
                    7, 11, 16 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonChibi" -> {
                when (currentLessonProgress) {
                    16, 20 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonHand" -> {
                when (currentLessonProgress) {
                    17, 20 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonTurtle" -> {
                when (currentLessonProgress) {
                    13, 16, 17, 19, 21 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonSkull" -> {
                when (currentLessonProgress) {
                    20 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonRose" -> {
                when (currentLessonProgress) {
                    13, 14, 19 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonGirl" -> {
                when (currentLessonProgress) {
                    5, 25, 30 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonBunny" -> {
                when (currentLessonProgress) {
                    15, 21 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonFish" -> {
                when (currentLessonProgress) {
                    25 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonLion" -> {
                when (currentLessonProgress) {
                    33 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonPion" -> {
                when (currentLessonProgress) {
                    15 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonPumpkin" -> {
                when (currentLessonProgress) {
                    15 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonSwan" -> {
                when (currentLessonProgress) {
                    12, 14, 17, 25 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonWolf" -> {
                when (currentLessonProgress) {
                    19, 22, 23, 24 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonSunflower" -> {
                when (currentLessonProgress) {
                    15, 17 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            "lessonParrot" -> {
                when (currentLessonProgress) {
                    11, 20 -> tutorialPlace = binding.paintingTools
                    else -> tutorialPlace = binding.tooltipPlaceForImage
                }
            }

            else -> {}
        }
    }

    /**
     * Both drawers toggle together: visible on the last step, gone on every other step.
     */
    private fun changePaintingTools(isMax: Boolean) {
        if (isMax) {
            binding.allTools1.isVisible = true
            binding.allTools2.isVisible = true
        } else {
            binding.allTools1.isGone = true
            binding.allTools2.isGone = true
        }
    }

    /**
     * Logs the choice, switches the painting brush mode, and shows the active icon and a preview.
     * Only the eraser also changes the preview tint and hides the opacity controls, since opacity
     * is not offered while erasing.
     */
    private fun toolOn(tool: String) {
        logEvent("Choice of tool", "Name", tool)
        when (tool) {
            "pen" -> {
                paintingFragment?.viewModel?.brush?.isPenOn()
                binding.pen.setImageResource(R.drawable.ic_pen)
                binding.toolPreview.setImageResource(R.drawable.selector_pen_preview)
            }
            "edit" -> {
                paintingFragment?.viewModel?.brush?.isEditOn()
                binding.edit.setImageResource(R.drawable.ic_edit)
                binding.toolPreview.setImageResource(R.drawable.selector_edit_preview)
            }
            "erase" -> {
                paintingFragment?.viewModel?.brush?.isEraseOn()
                binding.erase.setImageResource(R.drawable.ic_erase)
                binding.toolPreview.setImageResource(R.drawable.selector_edit_preview)
                // Saved before overwriting so toolOff("erase") can restore the tint picked in the
                // palette.
                toolPreviewColorStateList = binding.toolPreview.imageTintList
                binding.toolPreview.imageTintList = ColorStateList.valueOf(Color.BLACK)
                binding.textOpacity.isGone = true
                binding.seekBarOpacity.isGone = true
                binding.seekBarOpacityBackground.isGone = true
            }
            "marker" -> {
                paintingFragment?.viewModel?.brush?.isMarker()
                binding.marker.setImageResource(R.drawable.ic_marker)
                binding.toolPreview.setImageResource(R.drawable.ic_marker_preview)
            }
            "pastel" -> {
                paintingFragment?.viewModel?.brush?.isPastel()
                binding.pastel.setImageResource(R.drawable.ic_pastel)
                binding.toolPreview.setImageResource(R.drawable.ic_pastel_preview)
            }
            "brush 1" -> {
                paintingFragment?.viewModel?.brush?.isBrush1()
                binding.brush1.setImageResource(R.drawable.ic_brush_1)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_1_preview)
            }
            "brush 2" -> {
                paintingFragment?.viewModel?.brush?.isBrush2()
                binding.brush2.setImageResource(R.drawable.ic_brush_2)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_2_preview)
            }
            "brush 3" -> {
                paintingFragment?.viewModel?.brush?.isBrush3()
                binding.brush3.setImageResource(R.drawable.ic_brush_3)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_3_preview)
            }
            "brush 4" -> {
                paintingFragment?.viewModel?.brush?.isBrush4()
                binding.brush4.setImageResource(R.drawable.ic_brush_4)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_4_preview)
            }
        }
    }

    /**
     * Only pen, edit and erase call a brush-off function; the other tools only swap their icon
     * back. Unknown names are ignored.
     */
    private fun toolOff(tool: String) {
        when (tool) {
            "pen" -> {
                binding.pen.setImageResource(R.drawable.ic_pen_off)
                paintingFragment?.viewModel?.brush?.isPenOff()
            }
            "edit" -> {
                binding.edit.setImageResource(R.drawable.ic_edit_off)
                paintingFragment?.viewModel?.brush?.isEditOff()
            }
            "erase" -> {
                binding.erase.setImageResource(R.drawable.ic_erase_off)
                paintingFragment?.viewModel?.brush?.isEraseOff()
                // Restores the tint saved in toolOn, so the preview shows the user's color again
                // after erasing.
                binding.toolPreview.imageTintList = toolPreviewColorStateList
                binding.textOpacity.isVisible = true
                binding.seekBarOpacity.isVisible = true
                binding.seekBarOpacityBackground.isVisible = true
            }
            "marker" -> binding.marker.setImageResource(R.drawable.ic_marker_off)
            "pastel" -> binding.pastel.setImageResource(R.drawable.ic_pastel_off)
            "brush 1" -> binding.brush1.setImageResource(R.drawable.ic_brush_1_off)
            "brush 2" -> binding.brush2.setImageResource(R.drawable.ic_brush_2_off)
            "brush 3" -> binding.brush3.setImageResource(R.drawable.ic_brush_3_off)
            "brush 4" -> binding.brush4.setImageResource(R.drawable.ic_brush_4_off)
        }
    }

    private fun openToolSettings() {
        showToolSettings()
    }

    private fun showToolSettings() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.project_settings)
        binding.toolSettingsBg.isVisible = true
        binding.toolSettings.isVisible = true
        binding.toolSettings.startAnimation(animation)
    }

    /**
     * The views become gone immediately, and the out-animation then plays on the already hidden
     * panel.
     */
    private fun hideToolSettings() {
        binding.toolSettingsBg.isGone = true
        binding.toolSettings.isGone = true
        val animation = AnimationUtils.loadAnimation(context, R.anim.project_settings_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                animation.fillAfter = false
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })
        binding.toolSettings.startAnimation(animation)
    }

    private fun setBrushSize(size: Int) {
        // Shifts the seek bar range up by 2, so progress 0 gives a brush size of 2.
        paintingFragment?.setBrushSize(size + 2)
    }

    private fun setBrushOpacity(size: Int) {
        paintingFragment?.setBrushOpacity(size)
    }

    private fun showPalette() {
        // Repositioned before showing, since the palette button may have moved since the tooltip
        // was built.
        colorPickerTooltipView?.applyToolTipPosition()
        val animation = AnimationUtils.loadAnimation(context, R.anim.project_settings_bg)
        binding.paletteContainer.isVisible = true
        binding.paletteContainer.startAnimation(animation)
    }

    /**
     * Applies the picker's choice on close: the color tints the preview and goes to the painting
     * fragment. Setting the opacity progress re-enters the opacity seek bar listener, which
     * updates the view model, the picker's own bar and the painting fragment.
     */
    private fun hidePalette() {
        colorPickerFragment?.let {
            val color = it.selectedColor
            binding.toolPreview.imageTintList = ColorStateList.valueOf(color)
            paintingFragment?.setBrushColor(color)
        }
        colorPickerFragment?.let {
            binding.seekBarOpacity.progress = it.opacityColor
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.project_settings_bg_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                animation.fillAfter = false
                // The container becomes gone only after the fade-out ends, so it stays visible
                // while the animation plays.
                binding.paletteContainer.isGone = true
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })
        binding.paletteContainer.startAnimation(animation)
    }
}
