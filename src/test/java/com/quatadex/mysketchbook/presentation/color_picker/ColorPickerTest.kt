/*
 * Checks the colour picker that the free drawing screen's palette button shows inside a tooltip.
 * It covers where the picker sits, and how its saturation/value box, hue bar and opacity bar set
 * the preview, hex text and channel texts. It also covers how the global and per-project palettes
 * grow and persist. Tests open free drawing from the main screen, keep the activity in a field for
 * back presses and window-level touches, and drive the picker through its binding. Closing with
 * back hands the colour to the painting fragment's brush. Saving, reopening from the grid and
 * reading DataFactory's manager off the main thread show which palette entries were stored.
 */
package com.quatadex.mysketchbook.presentation.color_picker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quatadex.mysketchbook.MySketchbookActivity
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.currentFragment
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.databinding.FragmentColorPickerBinding
import com.quatadex.mysketchbook.idle
import com.quatadex.mysketchbook.openFreeDrawing
import com.quatadex.mysketchbook.presentation.color_picker.view.tooltip_view.TooltipView
import com.quatadex.mysketchbook.presentation.drawing.free_drawing.FreeDrawingFragment
import com.quatadex.mysketchbook.presentation.painting.PaintingFragment
import com.quatadex.mysketchbook.settle
import com.quatadex.mysketchbook.startAtMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Native graphics: real text sizes, so the picker fits above the palette button of the 470 dp screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorPickerTest {

    private lateinit var activity: MySketchbookActivity

    /**
     * Stores the activity before opening the drawing screen, because tapInWindow and the back
     * presses need it later.
     */
    private fun openFreeDrawing(): FreeDrawingFragment = startAtMainScreen().also { activity = it }.openFreeDrawing()

    /** Taps the palette button and returns the colour picker it shows. */
    private fun FreeDrawingFragment.openPalette(): ColorPickerFragment {
        binding.palette.performClick(); idle(500); settle()
        // The last matching child fragment is taken, so a picker kept from an earlier opening is
        // found and its reuse can be checked.
        return childFragmentManager.fragments.filterIsInstance<ColorPickerFragment>().last()
    }

    /**
     * Joins hex, red, green, blue and alpha into one string; opaque black gives "ff000000 0 0 0
     * 255".
     */
    private fun FragmentColorPickerBinding.texts() =
        listOf(hexVal, red, green, blue, alpha).joinToString(" ") { it.text }

    private fun FragmentColorPickerBinding.preview() = (colorPreviewBox.background as ColorDrawable).color

    private fun RecyclerView.tap(position: Int) {
        findViewHolderForAdapterPosition(position)!!.itemView.performClick(); idle(); settle()
    }

    /**
     * Index 1 of the window location is the view's top edge in window pixels.
     */
    private fun windowY(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** Touches the window where the view's centre is, as a finger would. */
    private fun tapInWindow(view: View) {
        // Dispatching to the decor view instead of the target makes the touch pass through every
        // parent, so it lands only if the view really is at that window position. Down and up
        // share one timestamp.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
                .also { activity.window.decorView.dispatchTouchEvent(it) }.recycle()
        }
        idle(); settle()
    }

    @Test
    fun paletteShowsThePickerAboveItsButtonAndTheControlsDriveThePreviewAndTexts() {
        val free = openFreeDrawing()
        val b = free.binding
        val picker = free.openPalette()
        val p = picker.binding

        // The picker sits in the tooltip, whose bottom (its pointer) meets the palette button.
        assertEquals(View.VISIBLE, b.paletteContainer.visibility)
        val tooltip = b.tooltipPalette.getChildAt(0) as TooltipView
        var parent = picker.requireView().parent
        // Walks up the parents until it meets the tooltip or runs out. Reaching the tooltip proves
        // the picker is inside it.
        while (parent != null && parent !== tooltip) parent = parent.parent
        assertSame(tooltip, parent)
        // The tooltip's bottom edge must equal the palette button's top edge in window
        // coordinates.
        assertEquals(windowY(b.palette), windowY(tooltip) + tooltip.height)

        // It opens on the brush's black, and closing it untouched keeps the brush black.
        assertEquals("ff000000 0 0 0 255", p.texts())
        assertEquals(Color.BLACK, p.opacityBar.backgroundTintList!!.defaultColor)
        // Back closes the picker. The brush colour is then read from the painting fragment, found
        // through its container view.
        activity.onBackPressed(); idle(1000)
        val painting = FragmentManager.findFragment<PaintingFragment>(free.requireView().findViewById(R.id.painting_fragment))
        assertEquals(Color.BLACK, painting.viewModel!!.brush.color)
        assertEquals(Color.BLACK, b.toolPreview.imageTintList!!.defaultColor)

        // Saturation/value: the top right corner is the full hue (0, red).
        assertSame(picker, free.openPalette())
        val t = SystemClock.uptimeMillis()
        // A touch at x = box width, y = 0 means full saturation and full value, so with hue 0 the
        // colour is pure red, ff0000.
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.satValBox.width.toFloat(), 0f, 0)
            .also { p.satValBox.dispatchTouchEvent(it) }.recycle()
        idle()
        assertEquals("ffff0000 255 0 0 255", p.texts())
        // Hue 120 is green; opacity 128 makes it half transparent.
        p.hueBar.progress = 120; idle()
        assertEquals("ff00ff00 0 255 0 255", p.texts())
        assertEquals(0xff00ff00.toInt(), p.preview())
        // Opacity 128 is alpha 0x80, so green becomes 8000ff00 in the texts and the preview, and
        // the opacity bar's tint follows it.
        p.opacityBar.progress = 128; idle()
        assertEquals("8000ff00 0 255 0 128", p.texts())
        assertEquals(0x8000ff00.toInt(), p.preview())
        assertEquals(0x8000ff00.toInt(), p.opacityBar.backgroundTintList!!.defaultColor)
    }

    @Test
    fun globalAndDocumentPalettesAddKeepAndSelect() {
        val free = openFreeDrawing()
        val p = free.openPalette().binding
        // 15 seeded colours and the add item; the project has no colours yet.
        assertEquals(16, p.globalColorsList.adapter!!.itemCount)
        assertEquals(1, p.documentColorsList.adapter!!.itemCount)

        // A swatch selects its colour; the add items store the current colour.
        val red = activity.getColor(R.color.red)
        p.globalColorsList.tap(0)
        assertEquals(red, p.preview())
        assertEquals(Integer.toHexString(red), p.hexVal.text.toString())
        // Position 15 is the global add item and stores red, growing the list to 17. The new add
        // item is then at 16 and stores red again, giving 18. The document add item at 0 stores
        // red once, giving 2.
        p.globalColorsList.tap(15)
        p.globalColorsList.tap(16)
        p.documentColorsList.tap(0)
        assertEquals(18, p.globalColorsList.adapter!!.itemCount)
        assertEquals(2, p.documentColorsList.adapter!!.itemCount)

        // Saved and reopened, the project keeps its colour and the global palette its new one.
        activity.onBackPressed(); idle(1000)
        activity.onBackPressed(); idle(1000)
        free.binding.buttonSave.performClick(); idle(1000)
        free.binding.buttonOkSaved.performClick(); settle(); idle(1000); settle()
        // Grid position 0 is the newest project, the one just saved.
        activity.currentFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_projects_list)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.project_item).performClick()
        settle(); idle(500); settle()
        val reopenedDrawing = activity.currentFragment as FreeDrawingFragment
        val reopened = reopenedDrawing.openPalette().binding
        assertEquals(18, reopened.globalColorsList.adapter!!.itemCount)
        assertEquals(2, reopened.documentColorsList.adapter!!.itemCount)
        // The grown palette is taller than the room above the button, and the picker stays in the window.
        val tooltip = reopenedDrawing.binding.tooltipPalette.getChildAt(0) as TooltipView
        // The tooltip must lie fully between the window top and the decor view's height.
        assertTrue(windowY(tooltip) >= 0 && windowY(tooltip) + tooltip.height <= activity.window.decorView.height)
        // Tapped through the window, so the touch has to land where the shifted tooltip actually
        // placed the swatch.
        tapInWindow(reopened.documentColorsList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(red, reopened.preview())
        val projectId = free.requireArguments().getInt("projectId")
        var stored: List<Int>? = null
        // Read on a plain thread and joined. A single red entry shows that the document add item
        // stored its colour once.
        Thread { stored = DataFactory.getManager(activity).getDocumentColorsList(projectId) }.apply { start() }.join()
        assertEquals(listOf(red), stored)
    }
}
