/*
 * Hosts the painting surface, which starts once the lesson image has been laid out. It then
 * creates a PaintingViewModel sized to that image, shows the view model's live and finished
 * bitmaps, and forwards stroke vectors and brush to a parent DrawingFragment. Touches on the
 * lesson image feed the view model for drawing and a MotionHandler for pan and zoom. When a
 * gesture ends, the corrected matrix goes to all four image views and back to the view model.
 */
package com.quatadex.mysketchbook.presentation.painting

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.quatadex.mysketchbook.databinding.FragmentPaintingBinding
import com.quatadex.mysketchbook.presentation.drawing.DrawingFragment
import com.quatadex.mysketchbook.presentation.painting.model.BrushUi
import com.quatadex.mysketchbook.presentation.painting.model.LayerUi
import com.quatadex.mysketchbook.presentation.painting.model.VectorUi
import com.quatadex.mysketchbook.presentation.painting.utils.MotionHandler
import com.quatadex.mysketchbook.presentation.painting.utils.MotionListener
import com.quatadex.mysketchbook.presentation.painting.utils.TouchDetector
import com.quatadex.mysketchbook.utils.setImage

class PaintingFragment : Fragment() {

    private var _binding: FragmentPaintingBinding? = null
    val binding get() = _binding!!
    /**
     * Stays null until the first global layout, so every call made through it before then does
     * nothing.
     */
    var viewModel: PaintingViewModel? = null

    private val motionCalculator = MotionHandler()

    /**
     * Lesson image size captured at first layout; used to build the view model and as the minimum
     * size each time a matrix is reported.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaintingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Width and height are zero until layout, so creating the view model waits for the first
        // layout pass; the listener removes itself so this runs only once.
        binding.imageLesson.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                imageWidth = binding.imageLesson.width
                imageHeight = binding.imageLesson.height
                initViewModel()
                binding.imageLesson.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        // Touch handling is attached before the view model exists, so its drawing calls do nothing
        // until layout, while motionCalculator calls still run.
        imageMovementAndZoom()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initViewModel() {
        viewModel = PaintingViewModel(
            imageWidth,
            imageHeight
        )

        viewModel?.onImageMatrixReady(
            binding.imageLesson.imageMatrix,
            minWidth =  imageWidth,
            minHeight = imageHeight,
        )

        viewModel?.liveBitmapLiveData?.observe(viewLifecycleOwner) { bitmap ->
            binding.drawnLive.setImage(bitmap)
        }

        viewModel?.drawBitmapLiveData?.observe(viewLifecycleOwner) { bitmap ->
            binding.drawn.setImage(bitmap)
        }

        // Stroke data reaches only a parent that is a DrawingFragment; under any other parent it
        // is dropped.
        viewModel?.vectorsAndBrushLiveData?.observe(viewLifecycleOwner) { (vectors, brush) ->
            (parentFragment as? DrawingFragment)?.setDrawPath(vectors as List<VectorUi>, brush as BrushUi)
        }

    }

    /**
     * Returns null and does nothing if called before the view model exists.
     */
    fun onLayersChanged(layers: List<LayerUi>) =
        viewModel?.onLayersChanged(layers, requireActivity().applicationContext)

    private fun imageMovementAndZoom() {
        TouchDetector().addOnTouchDetector(
            view = binding.imageLesson,
            onTouchStart = { x, y ->
                viewModel?.onTouchStart(x, y)
            },
            actionDown = { _, _ ->
                viewModel?.actionDownDraw(requireContext())
            },
            actionPointerDown = { x1, x2, y1, y2 ->
                viewModel?.actionPointerDown(requireContext())
                motionCalculator.actionDown(x1, y1)
                motionCalculator.actionPointerDown(x1, x2, y1, y2)
            },
            actionUp = {
                viewModel?.actionUp()
            },
            actionMove = { _, _ ->
                viewModel?.actionMoveDraw()
            },
            actionPointerMove = { pointerCount, x1, x2, y1, y2 ->
                val w = binding.imageLesson.measuredWidth
                val h = binding.imageLesson.measuredHeight
                motionCalculator.actionMoveZoom(pointerCount, x1, x2, y1, y2, w, h)
            },
            onTouchEnd = {
                val matrix: Matrix = binding.imageLesson.imageMatrix
                motionCalculator.fixing(
                    matrix,
                    binding.imageLesson.width,
                    binding.imageLesson.height,
                    imageWidth,
                    imageHeight,
                    object : MotionListener {
                        override fun callback(
                            matrix: Matrix,
                            isZoomVisibly: Boolean,
                        ) {
                            // The lesson image and the three overlay views all receive the same
                            // matrix so the drawn and clothes layers stay aligned, and the view
                            // model gets it to keep its mapping in step.
                            binding.imageLesson.imageMatrix = matrix
                            binding.drawn.imageMatrix = matrix
                            binding.drawnLive.imageMatrix = matrix
                            binding.clothes.imageMatrix = matrix
                            viewModel?.onImageMatrixReady(
                                matrix,
                                minWidth = imageWidth,
                                minHeight = imageHeight,
                            )
                        }
                    }
                )
            }
        )
    }

    /**
     * Renders the whole fragment view, image and overlays together, into a new ARGB_8888 bitmap;
     * createBitmap throws if the root has zero width or height.
     */
    fun getCurrentImage(): Bitmap {
        val bmpScreen = Bitmap.createBitmap(binding.root.width, binding.root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpScreen)
        binding.root.draw(canvas)
        return bmpScreen
    }

    fun setBrushSize(size: Int) {
        viewModel?.brush?.width = size
    }

    fun setBrushOpacity(size: Int) {
        // Inverts the slider into alpha with a cap: size 0 gives 260, clamped to 255; size 100
        // gives 160, so higher values make the brush more transparent.
        val opacity = 260 - size
        viewModel?.brush?.alpha = if (opacity >= 255) 255 else opacity
    }

    fun setBrushColor(color: Int) {
        viewModel?.brush?.color = color
    }

}
