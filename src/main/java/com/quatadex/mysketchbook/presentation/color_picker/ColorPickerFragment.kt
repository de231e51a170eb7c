/*
 * Runs a color picker screen. The hue bar, the saturation/value box and the opacity bar send each
 * pick to a view model, and that view model's LiveData streams redraw the preview box, the hex
 * field, the RGBA fields and two swatch lists. The view model is created lazily by a factory that
 * takes projectId, so projectId must be read from the arguments in onCreate before the view model
 * is first touched in onViewCreated. The binding and both adapters exist only between onCreateView
 * and onDestroyView. The add buttons on the swatch lists save whatever color the preview box
 * currently shows.
 */
package com.quatadex.mysketchbook.presentation.color_picker

import android.graphics.Color
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.quatadex.mysketchbook.databinding.FragmentColorPickerBinding
import com.quatadex.mysketchbook.presentation.color_picker.color_atapter.ColorAdapter

class ColorPickerFragment : Fragment() {

    /**
     * Stays null when no id was stored in the arguments, and is then passed to the factory as
     * null.
     */
    private var projectId: Int? = null

    private var _binding: FragmentColorPickerBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    val selectedColor: Int
        get() {
            // Returns 0 until the view model has emitted a color; the first read of viewModel
            // creates it.
            return viewModel.colorARGB.value ?: 0
        }

    val opacityColor: Int
        get() {
            return viewModel.opacityColor.value ?: 0
        }

    /**
     * The factory reads projectId only on first access, so that access must come after onCreate
     * has run.
     */
    private val viewModel: ColorPickerViewModel by viewModels {
        ColorPickerViewModelFactory(
            requireActivity(),
            projectId
        )
    }

    /**
     * Set only by newInstance, not saved in the arguments; called once per view, when the global
     * colors list first gets its adapter.
     */
    private var onCreated: () -> Unit = { }
    private var globalColorsAdapter: ColorAdapter? = null
    private var documentColorsAdapter: ColorAdapter? = null

    /**
     * Both swatch adapters share this listener, so a tap in either list selects the color the same
     * way.
     */
    private val colorClickListener: (Int) -> Unit = {
        viewModel.selectedColor(it)
    }

    /**
     * Uses the preview box background as the color to save; a null background skips the save.
     */
    private val globalColorAddListener: () -> Unit = {
        (binding.colorPreviewBox.background as ColorDrawable?)?.let {
            viewModel.addGlobalColor(it.color, requireContext())
        }
    }

    private val documentColorAddListener: () -> Unit = {
        (binding.colorPreviewBox.background as ColorDrawable?)?.let {
            viewModel.addDocumentColor(it.color, projectId)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(projectId: Int, onCreatedListener: () -> Unit) =
            ColorPickerFragment().apply {
                onCreated = onCreatedListener
                arguments = Bundle().apply {
                    // An id of -1 means no project, so the key is left out and projectId stays
                    // null.
                    if (projectId != -1)
                        putInt("projectId", projectId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key check matters because getInt returns 0 for a missing key, which could not be
            // told apart from a real id of 0.
            if (it.containsKey("projectId")) projectId = it.getInt("projectId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentColorPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initColorPicker()
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing the adapters makes the next view build new ones, so onCreated runs again for
        // that view.
        globalColorsAdapter = null
        documentColorsAdapter = null
    }

    private fun initViewModel() {
        viewModel.hsv.observe(viewLifecycleOwner) {
            // hsv holds hue in degrees, then saturation, then value. The hue is cut to an Int
            // before the comparison, so 200.7 matches a progress of 200; when they already match,
            // the box is redrawn directly with the bar's hue.
            binding.satValBox.setSaturationAndValue(it[1], it[2], false)
            if (binding.hueBar.progress != it[0].toInt())
                binding.hueBar.setProgress(it[0].toInt())
            else
                binding.satValBox.refreshSatValPicker(binding.hueBar.progress.toFloat())
        }
        viewModel.hexVal.observe(viewLifecycleOwner) {
            binding.hexVal.setText(it)
        }
        viewModel.colorARGB.observe(viewLifecycleOwner) {
            binding.colorPreviewBox.setBackgroundColor(it)
            binding.opacityBar.backgroundTintList = ColorStateList.valueOf(it)
            binding.red.setText(Color.red(it).toString())
            binding.green.setText(Color.green(it).toString())
            binding.blue.setText(Color.blue(it).toString())
            binding.alpha.setText(Color.alpha(it).toString())
        }
        viewModel.selectedColor.observe(viewLifecycleOwner) {
            // Copies the color's alpha (0–255) into the opacity bar.
            binding.opacityBar.progress = Color.alpha(it)
            binding.colorPreviewBox.setBackgroundColor(it)
        }
        viewModel.globalColors.observe(viewLifecycleOwner) { colorsList ->
            if (globalColorsAdapter == null) {
                globalColorsAdapter = ColorAdapter(
                    colorsList,
                    colorClickListener,
                    globalColorAddListener
                )
                binding.globalColorsList.adapter = globalColorsAdapter
                onCreated()
            } else {
                globalColorsAdapter!!.setColorsList(colorsList)
                binding.globalColorsList.adapter?.notifyDataSetChanged()
            }
        }
        viewModel.documentColors.observe(viewLifecycleOwner) { colorsList ->
            if (documentColorsAdapter == null) {
                documentColorsAdapter =
                    ColorAdapter(colorsList, colorClickListener, documentColorAddListener)
                binding.documentColorsList.adapter = documentColorsAdapter
            } else {
                documentColorsAdapter!!.setColorsList(colorsList)
                binding.documentColorsList.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initColorPicker() {
        binding.hueBar.setOnHuePickedListener { h ->
            binding.satValBox.refreshSatValPicker(h)
        }
        // The range 0–360 matches the hue in degrees held in hsv.
        binding.hueBar.max = 360
        binding.hueBar.progress = 0
        binding.satValBox.setOnColorSelectedListener { color, _ ->
            viewModel.refreshPreviewBox(
                color,
                binding.opacityBar.progress
            )
        }
        binding.opacityBar.setOnOpacityPickedListener { opacity ->
            val selectedColor = (binding.colorPreviewBox.background as ColorDrawable?)
            selectedColor?.let {
                viewModel.refreshPreviewBox(it.color, opacity)
                // Stores the opacity inverted. For example, if max were 255, a progress of 55
                // would store 200.
                viewModel.setOpacityColor(binding.opacityBar.max - opacity)
            }
        }
    }

}
