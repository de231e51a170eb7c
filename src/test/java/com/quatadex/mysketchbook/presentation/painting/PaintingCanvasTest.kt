/*
 * Robolectric tests of the painting canvas with real pixel rendering. The test opens free drawing
 * and finds the PaintingFragment through its painting_fragment view. Multi-pointer touch events
 * are sent to that fragment's imageLesson view. Results are read as pixels and image matrices of
 * the drawn and drawnLive views. The steps build on each other: a pen stroke, then a red pastel
 * stamp, a two-finger zoom, and a pen stroke on the zoomed picture followed by undo. Later checks
 * read the layers that earlier steps left behind.
 */
package com.quatadex.mysketchbook.presentation.painting

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.currentFragment
import com.quatadex.mysketchbook.idle
import com.quatadex.mysketchbook.openFreeDrawing
import com.quatadex.mysketchbook.presentation.color_picker.ColorPickerFragment
import com.quatadex.mysketchbook.presentation.drawing.free_drawing.FreeDrawingFragment
import com.quatadex.mysketchbook.settle
import com.quatadex.mysketchbook.startAtMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode makes Bitmap and Canvas draw real pixels, which the getPixel checks need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaintingCanvasTest {

    /**
     * Builds one event with a pointer for each (x, y) pair, with ids 0 to n - 1. For example, four
     * floats give two pointers. The event is recycled after dispatch.
     */
    private fun touch(view: View, action: Int, vararg xy: Float) {
        val t = SystemClock.uptimeMillis()
        val count = xy.size / 2
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        MotionEvent.obtain(t, t, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            .also { view.dispatchTouchEvent(it) }.recycle()
    }

    private fun shown(view: ImageView): Bitmap = (view.drawable as BitmapDrawable).bitmap

    /**
     * The nine values in row order are scale x, skew x, translate x, skew y, scale y, translate y
     * and three perspective terms.
     */
    private fun ImageView.matrixValues() = FloatArray(9).also { imageMatrix.getValues(it) }.toList()

    /** The most opaque pixel of a row segment. */
    private fun strongest(bitmap: Bitmap, y: Int, x0: Int, x1: Int) =
        (x0..x1).flatMap { x -> (y - 3..y + 3).map { bitmap.getPixel(x, it) } }.maxByOrNull { Color.alpha(it) }!!

    @Test
    fun dragDrawsLiveIntoALayerBrushesStampAndTwoFingersZoomAllLayers() {
        val activity = startAtMainScreen()
        val free = activity.openFreeDrawing()
        val painting = FragmentManager.findFragment<PaintingFragment>(free.requireView().findViewById(R.id.painting_fragment))
        val b = painting.binding
        val canvas = b.imageLesson

        // One finger: the stroke shows live while moving and becomes a layer on lifting.
        touch(canvas, MotionEvent.ACTION_DOWN, 40f, 50f)
        // The moves run 10 px apart along y = 50, up to x = 120.
        for (i in 1..8) touch(canvas, MotionEvent.ACTION_MOVE, 40f + i * 10, 50f)
        settle()
        // The live view shows the stroke in black, the first stroke's colour, before the finger
        // lifts.
        assertEquals(Color.BLACK, shown(b.drawnLive).getPixel(80, 50))
        touch(canvas, MotionEvent.ACTION_UP, 120f, 50f)
        idle(); settle()
        assertEquals(0, Color.alpha(shown(b.drawnLive).getPixel(80, 50)))
        // After lifting, the pixel is gone from the live view and kept in the layers.
        assertEquals(Color.BLACK, shown(b.drawn).getPixel(80, 50))

        // Pastel in the first palette colour stamps the tinted brush image.
        free.binding.pastel.performClick(); idle(500); free.binding.toolSettingsBg.performClick(); idle(500)
        free.binding.palette.performClick(); idle(500); settle()
        val picker = free.childFragmentManager.fragments.filterIsInstance<ColorPickerFragment>().single()
        picker.binding.globalColorsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        free.binding.paletteContainer.performClick(); idle(1000)
        touch(canvas, MotionEvent.ACTION_DOWN, 40f, 150f)
        for (i in 1..8) touch(canvas, MotionEvent.ACTION_MOVE, 40f + i * 10, 150f)
        touch(canvas, MotionEvent.ACTION_UP, 120f, 150f)
        idle(); settle()
        // A stamped image may leave single pixels clear, so the check searches x 40 to 120 and y
        // 144 to 150 for the most opaque pixel.
        val stamp = strongest(shown(b.drawn), 147, 40, 120)
        val red = activity.getColor(R.color.red)
        assertTrue(Color.alpha(stamp) > 0)
        // Each channel may differ by up to 8, since the stamp is a tinted image and not a flat
        // fill.
        assertEquals(Color.red(red).toFloat(), Color.red(stamp).toFloat(), 8f)
        assertEquals(Color.green(red).toFloat(), Color.green(stamp).toFloat(), 8f)
        assertEquals(Color.blue(red).toFloat(), Color.blue(stamp).toFloat(), 8f)

        // Two fingers spread from 141 to 283 px apart: the layers and the live stroke zoom together
        // (about the middle, after the first finger's pan) and drawing nothing leaves the layers.
        touch(canvas, MotionEvent.ACTION_DOWN, 100f, 100f)
        // The second pointer's index 1 is shifted into the action, so this is a pointer-down for
        // that pointer.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f, 200f, 200f)
        for (i in 1..5) touch(canvas, MotionEvent.ACTION_MOVE, 100f - i * 10, 100f - i * 10, 200f + i * 10, 200f + i * 10)
        touch(canvas, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50f, 50f, 250f, 250f)
        touch(canvas, MotionEvent.ACTION_UP, 50f, 50f)
        idle(); settle()
        // Scale 2 and translation -250 on both axes mean a picture point p shows at view 2p - 250.
        // So view x 100 is picture (100 + 250) / 2 = 175.
        val zoomed = listOf(2f, 0f, -250f, 0f, 2f, -250f, 0f, 0f, 1f)
        assertEquals(zoomed, b.drawn.matrixValues())
        assertEquals(zoomed, b.drawnLive.matrixValues())
        // The zoom changes only the view matrix: the first stroke stays at the same bitmap pixel.
        assertEquals(Color.BLACK, shown(b.drawn).getPixel(80, 50))

        // A stroke on the zoomed picture lands where it is seen: view x 100..140, y 100 is picture
        // x 175..195, y 175. Undo redraws the layers without it.
        free.binding.pen.performClick(); idle(500); free.binding.toolSettingsBg.performClick(); idle(500)
        touch(canvas, MotionEvent.ACTION_DOWN, 100f, 100f)
        for (i in 1..4) touch(canvas, MotionEvent.ACTION_MOVE, 100f + i * 10, 100f)
        touch(canvas, MotionEvent.ACTION_UP, 140f, 100f)
        idle(); settle()
        // Pixel x 185 is in the middle of picture x 175 to 195, where the zoomed stroke lands.
        assertEquals(red, shown(b.drawn).getPixel(185, 175))
        free.binding.undoChanges.performClick(); idle()
        assertEquals(0, Color.alpha(shown(b.drawn).getPixel(185, 175)))
        // Undo removes only the last stroke; the pastel stamp is still in the layers.
        assertTrue(Color.alpha(strongest(shown(b.drawn), 147, 40, 120)) > 0)
    }
}
