/*
 * Runs the free-drawing screen around a child painting fragment that owns the canvas, while this
 * fragment handles the tool bar, size and opacity sliders, a color picker shown inside a tooltip,
 * undo/redo, and the save and delete dialogs. Clicks are forwarded to FreeDrawingViewModel, and
 * the resulting state comes back through LiveData observers that update views and push brush
 * settings into the painting fragment. onViewCreated must resolve the painting fragment before it
 * wires listeners, builds the palette and registers observers, since those call into it; init then
 * loads the project last. Brush 1 to 4 are gated by a subscription flag that is re-read on every
 * resume.
 */
package com.quatadex.mysketchbook.presentation.drawing.free_drawing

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
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.databinding.FragmentFreeDrawingBinding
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
import com.brimetor.shared_ecosystem.data.EcosystemRepository
import com.brimetor.shared_ecosystem.data.logEvent
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.nhaarman.supertooltips.ToolTip
import kotlinx.coroutines.launch

/**
 * Implements DrawingFragment, so a host can forward back presses and drawn paths to it and read
 * isFinished.
 */
class FreeDrawingFragment : Fragment(), DrawingFragment {

    private var _binding: FragmentFreeDrawingBinding? = null
    /**
     * The !! makes any access before onCreateView or after onDestroyView throw, so callbacks that
     * outlive the view must not reach it.
     */
    val binding: FragmentFreeDrawingBinding get() = _binding!!

    /**
     * Found in onViewCreated from the embedded painting view. Every call goes through ?., so calls
     * made before that lookup do nothing.
     */
    private var paintingFragment: PaintingFragment? = null

    /**
     * Created in onCreate rather than with the view, so the same picker instance survives view
     * recreation; the container and tooltip views around it are rebuilt per view.
     */
    private var colorPickerFragment: ColorPickerFragment? = null
    private var colorPickerContainerView: FragmentContainerView? = null
    private var colorPickerTooltipView: TooltipView? = null
    private var ecosystem: EcosystemRepository? = null

    /**
     * Holds the preview tint that was in place when the eraser was turned on, so that turning the
     * eraser off can put it back. It stays null until the eraser has been selected once.
     */
    private var toolPreviewColorStateList: ColorStateList? = null

    /**
     * Stays -1 only when the fragment has no arguments bundle at all. It is passed both to the
     * color picker and to loadData.
     */
    private var projectId = -1
    /**
     * Set to true only by the delete button, just before the back press it triggers.
     */
    override var isFinished = false
    private val viewModel: FreeDrawingViewModel by viewModels {
        FreeDrawingViewModelFactory(requireActivity())
    }

    /**
     * Explicit Unit gives the lambda the type () -> Unit. The picker calls it once its content
     * exists, so the tooltip can be repositioned against the real size.
     */
    private val onCreatedListener = {
        colorPickerTooltipView?.applyToolTipPosition()
        Unit
    }

    /**
     * Cached in onResume. The brush 1 to 4 click handlers read this field and do not query the
     * repository.
     */
    private var purchaseStatus = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0, not -1, when a bundle exists but lacks the key.
        arguments?.let {
            projectId = it.getInt(PROJECT_ID_ARG)
        }
        // Built before any view exists, using the project id just read, so the picker and the
        // drawing screen work on the same project.
        colorPickerFragment = ColorPickerFragment.newInstance(
            projectId = projectId,
            onCreatedListener = onCreatedListener
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFreeDrawingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ecosystem = EcosystemDependencyFactory
            .provideEcosystemRepository(
                context = requireContext()
            )

        // Returns the fragment that owns the painting container view. FragmentManager.findFragment
        // throws IllegalStateException if no fragment is attached to that view.
        paintingFragment = FragmentManager.findFragment(
            view.findViewById<View>(R.id.painting_fragment)
        )
        // Listeners and observers are set up before init, because init ends with loadData and its
        // results are delivered to the observers registered here.
        setOnListeners()
        createPalette()
        initPaintingTools()
        init()

        ecosystem?.setOfferPlace("cycle")
        logEvent("Go_to_screen", "Name", "free drawing")
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a subscription bought on another screen unlocks the brushes
        // when the user returns.
        purchaseStatus = ecosystem?.getSubscriptionPurchased() ?: false
        checkPurchaseStatus(purchaseStatus)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        colorPickerContainerView = null
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun setDrawPath(vectors: List<VectorUi>, brush: BrushUi) {
        viewModel.setDrawLayerPath(vectors, brush)
    }

    /**
     * isInvisible keeps the lock icons' layout space, so the brush buttons do not shift when they
     * unlock.
     */
    private fun checkPurchaseStatus(purchase: Boolean) {
        if (purchase) {
            with(binding) {
                lockBrush1.isInvisible = true
                lockBrush2.isInvisible = true
                lockBrush3.isInvisible = true
                lockBrush4.isInvisible = true
                premium.isInvisible = true
            }
        } else {
            with(binding) {
                lockBrush1.isInvisible = false
                lockBrush2.isInvisible = false
                lockBrush3.isInvisible = false
                lockBrush4.isInvisible = false
                premium.isInvisible = false
            }
        }
    }

    /**
     * Each listener only forwards to the view model or logs. Visible changes happen later in the
     * observers registered by createPalette, initPaintingTools and init.
     */
    private fun setOnListeners() = with(binding) {
        toolbar.setNavigationOnClickListener {
            viewModel.navigationOnClicked()
        }
        premium.setOnClickListener {
            ecosystem?.setOfferPlace("premium")
            logEvent("premium")
        }
        undoChanges.setOnClickListener {
            logEvent("Undo_redo")
            viewModel.onBackLayerClicked()
        }
        redoChanges.setOnClickListener {
            logEvent("Undo_redo")
            viewModel.onForwardLayerClicked()
        }
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching projectSettingsBg behind it, whose click closes the panel.
        projectSettings.setOnClickListener { }
        buttonSave.setOnClickListener {
            viewModel.buttonSaveOnClicked()
        }
        buttonDelete.setOnClickListener {
            // isFinished is set before the back press so that the host reads the screen as
            // finished when it handles that press.
            viewModel.deleteProjectIsNotImage()
            isFinished = true
            requireActivity().onBackPressed()
        }
        buttonCancel.setOnClickListener {
            viewModel.buttonCancelOnClicked()
        }
        projectSettingsBg.setOnClickListener {
            viewModel.projectSettingsBgOnClicked()
        }
        projectSavedAlertBg.setOnClickListener {
            viewModel.projectSavedAlertBgOnClicked()
        }
        buttonCloseSaved.setOnClickListener {
            viewModel.buttonCloseSavedOnClicked()
        }
        buttonOkSaved.setOnClickListener {
            // saveProject suspends, so it runs in lifecycleScope, which cancels it if the fragment
            // is destroyed mid-save.
            lifecycleScope.launch {
                saveProject()
            }
        }
        pen.setOnClickListener {
            viewModel.selectToolPen()
        }
        edit.setOnClickListener {
            viewModel.selectToolEdit()
        }
        pastel.setOnClickListener {
            viewModel.selectToolPastel()
        }
        marker.setOnClickListener {
            viewModel.selectToolMarker()
        }
        erase.setOnClickListener {
            viewModel.selectToolErase()
        }
        // Without a subscription no tool is selected: the tap only records the offer place and
        // logs the event. The same pattern repeats for brushes 2 to 4.
        brush1.setOnClickListener {
            if (purchaseStatus) {
                viewModel.selectToolBrush1()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }
        brush2.setOnClickListener {
            if (purchaseStatus) {
                viewModel.selectToolBrush2()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }
        brush3.setOnClickListener {
            if (purchaseStatus) {
                viewModel.selectToolBrush3()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }
        brush4.setOnClickListener {
            if (purchaseStatus) {
                viewModel.selectToolBrush4()
            } else {
                ecosystem?.setOfferPlace("locked_functional")
                logEvent("locked.brush")
            }
        }
        // Same reasoning as projectSettings: the empty listener keeps taps on the panel from
        // closing it through toolSettingsBg.
        toolSettings.setOnClickListener { }
        toolSettingsBg.setOnClickListener {
            viewModel.toolSettingsBgClicked()
        }
        seekBarSize.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Also fires when the brushSize observer sets progress programmatically
                    // (fromUser false), so a loaded size reaches the preview, the view model and
                    // the painting fragment as well.
                    viewModel.setToolSizeInPreview(progress, binding.toolPreview.height)
                    viewModel.setToolSize(progress)
                    setBrushSize(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
        seekBarOpacity.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    viewModel.setOpacity(progress)
                    // Mirrors the value inverted onto the picker's own opacity bar. For example,
                    // if max is 100, progress 30 sets the picker bar to 70.
                    colorPickerFragment?.binding?.opacityBar?.setProgress(
                        binding.seekBarOpacity.max
                                - progress
                    )
                    setBrushOpacity(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
    }

    private fun createPalette() = with(binding) {
        // Built once per view. Later calls skip straight to wiring the click listeners and the
        // observer.
        if (colorPickerContainerView == null) {
            colorPickerContainerView = FragmentContainerView(requireContext())
            // The id is required because the replace transaction below targets the container by
            // this id.
            colorPickerContainerView?.id = R.id.fragment_container_palette
            colorPickerFragment?.let {
                // commit() is asynchronous, so the replace runs after the container has been placed
                // inside the tooltip below. It also drops a picker restored with this screen.
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_palette, it).commit()
            }
            // The container holding the picker becomes the tooltip content: white background,
            // shadow, and no show animation.
            val toolTip = ToolTip()
                .withContentView(colorPickerContainerView!!)
                .withColor(ContextCompat.getColor(requireContext(), R.color.white))
                .withShadow()
                .withAnimationType(ToolTip.AnimationType.NONE)
            val tooltipView = TooltipView(context)
            // The tooltip is anchored to the palette button and placed above it by Gravity.TOP.
            tooltipView.setToolTip(toolTip, palette)
            tooltipView.setGravity(Gravity.TOP)
            // The empty listener makes taps inside the tooltip get consumed rather than passed to
            // the views beneath it.
            tooltipView.setOnClickListener { }
            colorPickerTooltipView = tooltipView
            tooltipPalette.addView(tooltipView)
        }

        palette.setOnClickListener {
            viewModel.paletteClicked()
        }
        paletteContainer.setOnClickListener {
            viewModel.paletteContainerClicked()
        }
        // Registered on each call, tied to viewLifecycleOwner, so observers from a previous view
        // are removed along with it.
        viewModel.isOpenPalette.observe(viewLifecycleOwner) { isOpen ->
            if (isOpen) {
                showPalette()
            } else {
                hidePalette()
            }
        }
    }

    /**
     * Switching tools arrives as two separate events, one on toolOn and one on toolOff, and each
     * is handled on its own.
     */
    private fun initPaintingTools() {
        viewModel.toolOn.observe(viewLifecycleOwner) { onTool ->
            toolOn(onTool)
        }
        viewModel.toolOff.observe(viewLifecycleOwner) { offTool ->
            toolOff(offTool)
        }
        viewModel.brushSize.observe(viewLifecycleOwner) { size ->
            binding.seekBarSize.progress = size
        }
        viewModel.isOpenToolSettings.observe(viewLifecycleOwner) { isOpen ->
            if (isOpen) {
                openToolSettings()
            } else {
                hideToolSettings()
            }
        }
    }

    /**
     * While there is no earlier state to undo, undo is dimmed to 0.45 alpha; redo is dimmed the
     * same way when there is no later state. Both buttons stay clickable.
     */
    private fun init() {
        viewModel.isChangesNotPrevious.observe(viewLifecycleOwner) { ending ->
            if (ending) {
                binding.undoChanges.alpha = 0.45f
            } else {
                binding.undoChanges.alpha = 1f
            }
        }
        viewModel.isChangesNotNext.observe(viewLifecycleOwner) { ending ->
            if (ending) {
                binding.redoChanges.alpha = 0.45f
            } else {
                binding.redoChanges.alpha = 1f
            }
        }
        viewModel.stackLayersLiveData.observe(viewLifecycleOwner) {
            paintingFragment?.onLayersChanged(it)
        }
        // Any emission navigates to the main screen. The emitted value itself is ignored.
        viewModel.isProjectSaved.observe(viewLifecycleOwner) {
            findNavController().navigate(
                R.id.action_freeDrawingFragment_to_mainScreenFragment
            )
        }
        viewModel.opacity.observe(viewLifecycleOwner) {
            binding.toolPreview.alpha = it
        }
        viewModel.toolSizeInPreview.observe(viewLifecycleOwner) {
            // Equal top and bottom padding shrinks the preview image vertically to show the brush
            // size. The padding value is computed by the view model from the slider progress and
            // the preview height.
            binding.toolPreview.setPadding(
                0, it, 0, it
            )
        }
        viewModel.isOpenProjectSettings.observe(viewLifecycleOwner) { isOpen ->
            if (isOpen) {
                showProjectSettings()
            } else {
                hideProjectSettings()
            }
        }
        viewModel.isOpenProjectSaved.observe(viewLifecycleOwner) { isOpen ->
            if (isOpen) {
                showProjectSavedAlert()
            } else {
                hideProjectSavedAlert()
            }
        }
        // Called after every observer above is registered.
        viewModel.loadData(projectId)
    }

    private fun showProjectSettings() {
        val bgAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_bg
        )
        // INVISIBLE keeps the view out of the static layout while the animation draws it. The hide
        // path sets it to GONE only after its own animation ends.
        binding.projectSettingsBg.visibility = View.INVISIBLE
        binding.projectSettingsBg.startAnimation(bgAnimation)

        val settingsAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings
        )
        binding.projectSettings.startAnimation(settingsAnimation)
    }

    private fun hideProjectSettings() {
        val bgAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_bg_out
        )
        bgAnimation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                // Clearing fillAfter and switching to GONE at the end removes the dimmed
                // background, so it stops catching taps.
                override fun onAnimationEnd(animation: Animation?) {
                    bgAnimation.fillAfter = false
                    binding.projectSettingsBg.visibility = View.GONE
                }
            }
        )
        binding.projectSettingsBg.startAnimation(bgAnimation)

        val settingsAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_out
        )

        binding.projectSettings.startAnimation(settingsAnimation)
    }

    private fun showProjectSavedAlert() {
        val bgAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_bg
        )
        binding.projectSavedAlertBg.visibility = View.INVISIBLE
        binding.projectSavedAlertBg.startAnimation(bgAnimation)
    }

    private fun hideProjectSavedAlert() {
        val bgAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_bg_out
        )
        bgAnimation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    bgAnimation.fillAfter = false
                    binding.projectSavedAlertBg.visibility = View.GONE
                }
            }
        )
        binding.projectSavedAlertBg.startAnimation(bgAnimation)
    }

    /**
     * Reads the typed name and the canvas image; image is null when no painting fragment was
     * found. The default name is passed along separately, so the view model decides which name to
     * use.
     */
    private suspend fun saveProject() {
        val defaultName = resources.getString(R.string.default_name)
        val projectName = binding.projectName.text.toString()
        val image = paintingFragment?.getCurrentImage()

        viewModel.saveProject(defaultName, projectName, image, requireContext())
    }

    /**
     * Logs the choice, applies the matching brush extension to the painting fragment's brush,
     * switches the tool icon to its active state and sets the preview image. Strings that match no
     * case are logged but otherwise ignored.
     */
    private fun toolOn(tool: String) {
        logEvent("Choice of tool", "Name", tool)
        when (tool) {
            PEN_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isPenOn()
                binding.pen.setImageResource(R.drawable.ic_pen)
                binding.toolPreview.setImageResource(R.drawable.selector_pen_preview)
            }
            EDIT_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isEditOn()
                binding.edit.setImageResource(R.drawable.ic_edit)
                binding.toolPreview.setImageResource(R.drawable.selector_edit_preview)
            }
            PASTEL_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isPastel()
                binding.pastel.setImageResource(R.drawable.ic_pastel)
                binding.toolPreview.setImageResource(R.drawable.ic_pastel_preview)
            }
            MARKER_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isMarker()
                binding.marker.setImageResource(R.drawable.ic_marker)
                binding.toolPreview.setImageResource(R.drawable.ic_marker_preview)
            }
            ERASE_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isEraseOn()
                binding.erase.setImageResource(R.drawable.ic_erase)
                binding.toolPreview.setImageResource(R.drawable.selector_edit_preview)
                // The current tint is saved before the preview is forced to black, so toolOff for
                // the eraser can restore it.
                toolPreviewColorStateList = binding.toolPreview.imageTintList
                binding.toolPreview.imageTintList = ColorStateList.valueOf(Color.BLACK)
                // The opacity label, slider and slider background are hidden while erasing and
                // shown again by toolOff.
                binding.textOpacity.visibility = View.GONE
                binding.seekBarOpacity.visibility = View.GONE
                binding.seekBarOpacityBackground.visibility = View.GONE
            }
            BRUSH_1_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isBrush1()
                binding.brush1.setImageResource(R.drawable.ic_brush_1)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_1_preview)
            }
            BRUSH_2_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isBrush2()
                binding.brush2.setImageResource(R.drawable.ic_brush_2)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_2_preview)
            }
            BRUSH_3_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isBrush3()
                binding.brush3.setImageResource(R.drawable.ic_brush_3)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_3_preview)
            }
            BRUSH_4_TOOL_ID -> {
                paintingFragment?.viewModel?.brush?.isBrush4()
                binding.brush4.setImageResource(R.drawable.ic_brush_4)
                binding.toolPreview.setImageResource(R.drawable.ic_brush_4_preview)
            }
        }
    }

    /**
     * Only pen, edit and erase call an off-extension on the brush. Pastel, marker and brush 1 to 4
     * only swap their icon back to the inactive version.
     */
    private fun toolOff(tool: String) {
        when (tool) {
            PEN_TOOL_ID -> {
                binding.pen.setImageResource(R.drawable.ic_pen_off)
                paintingFragment?.viewModel?.brush?.isPenOff()
            }
            EDIT_TOOL_ID -> {
                binding.edit.setImageResource(R.drawable.ic_edit_off)
                paintingFragment?.viewModel?.brush?.isEditOff()
            }
            PASTEL_TOOL_ID -> binding.pastel.setImageResource(R.drawable.ic_pastel_off)
            MARKER_TOOL_ID -> binding.marker.setImageResource(R.drawable.ic_marker_off)
            ERASE_TOOL_ID -> {
                binding.erase.setImageResource(R.drawable.ic_erase_off)
                paintingFragment?.viewModel?.brush?.isEraseOff()
                // If the eraser was never turned on in this fragment instance, the saved value is
                // null and the tint is cleared.
                binding.toolPreview.imageTintList = toolPreviewColorStateList
                binding.textOpacity.visibility = View.VISIBLE
                binding.seekBarOpacity.visibility = View.VISIBLE
                binding.seekBarOpacityBackground.visibility = View.VISIBLE
            }
            BRUSH_1_TOOL_ID -> binding.brush1.setImageResource(R.drawable.ic_brush_1_off)
            BRUSH_2_TOOL_ID -> binding.brush2.setImageResource(R.drawable.ic_brush_2_off)
            BRUSH_3_TOOL_ID -> binding.brush3.setImageResource(R.drawable.ic_brush_3_off)
            BRUSH_4_TOOL_ID -> binding.brush4.setImageResource(R.drawable.ic_brush_4_off)
        }
    }

    private fun openToolSettings() {
        showToolSettings()
    }

    private fun showToolSettings() {
        val settingsAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings
        )
        binding.toolSettingsBg.visibility = View.VISIBLE
        binding.toolSettings.visibility = View.VISIBLE
        binding.toolSettings.startAnimation(settingsAnimation)
    }

    private fun hideToolSettings() {
        // Visibility goes to GONE before the out animation is started on the panel.
        binding.toolSettingsBg.visibility = View.GONE
        binding.toolSettings.visibility = View.GONE

        val settingsAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_out
        )
        settingsAnimation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    settingsAnimation.fillAfter = false
                }
            }
        )
        binding.toolSettings.startAnimation(settingsAnimation)
    }

    private fun setBrushSize(brushSize: Int) {
        // The slider value is offset by 2, so progress 0 gives the painting fragment size 2 and
        // progress 10 gives 12.
        paintingFragment?.setBrushSize(brushSize + 2)
    }

    private fun setBrushOpacity(size: Int) {
        // The opacity slider's progress is passed through unchanged.
        paintingFragment?.setBrushOpacity(size)
    }

    private fun showPalette() {
        // Repositioned on every open, in addition to the picker's created callback.
        colorPickerTooltipView?.applyToolTipPosition()
        val bgAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_bg
        )
        binding.paletteContainer.visibility = View.VISIBLE
        binding.paletteContainer.startAnimation(bgAnimation)
    }

    /**
     * Closing the palette applies the picker's selected color to the painting brush and tints the
     * preview with it.
     */
    private fun hidePalette() {
        colorPickerFragment?.let {
            val selectedColor = it.selectedColor
            paintingFragment?.setBrushColor(selectedColor)
            binding.toolPreview.imageTintList = ColorStateList.valueOf(selectedColor)
        }
        // Setting the progress fires the opacity listener when the value changes. That listener
        // updates the view model and the painting fragment and writes the inverted value back to
        // the picker's bar.
        colorPickerFragment?.let { binding.seekBarOpacity.progress = it.opacityColor }

        val bgAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.project_settings_bg_out
        )
        bgAnimation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // The container goes GONE only when the fade-out ends, so it stays visible
                    // during the animation.
                    bgAnimation.fillAfter = false
                    binding.paletteContainer.visibility = View.GONE
                }
            }
        )
        binding.paletteContainer.startAnimation(bgAnimation)
    }

    /**
     * toolOn and toolOff compare the strings emitted by the view model against these ids, and a
     * string that matches none of them is ignored. PROJECT_ID_ARG is the argument key read in
     * onCreate.
     */
    companion object {

        private const val PROJECT_ID_ARG = "projectId"

        private const val PEN_TOOL_ID = "pen"
        private const val EDIT_TOOL_ID = "edit"
        private const val PASTEL_TOOL_ID = "pastel"
        private const val MARKER_TOOL_ID = "marker"
        private const val ERASE_TOOL_ID = "erase"

        private const val BRUSH_1_TOOL_ID = "brush 1"
        private const val BRUSH_2_TOOL_ID = "brush 2"
        private const val BRUSH_3_TOOL_ID = "brush 3"
        private const val BRUSH_4_TOOL_ID = "brush 4"
    }
}
