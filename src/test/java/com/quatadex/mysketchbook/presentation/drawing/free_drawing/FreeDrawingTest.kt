/*
 * Drives the free drawing screen end to end with native graphics. It covers tool selection with
 * its size and opacity bars, locked brushes, the colour picker, strokes drawn with synthetic
 * drags, undo and redo, and the save and delete paths. Each test opens free drawing from the main
 * screen and keeps the activity in a field. The painting fragment is reached through its container
 * view, and its drawn layer bitmap is sampled to see which strokes are present. After saving, the
 * stored project is read off the main thread through DataFactory's manager and compared with the
 * grid and with the reopened screen.
 */
package com.quatadex.mysketchbook.presentation.drawing.free_drawing

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.quatadex.mysketchbook.MySketchbookActivity
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.currentFragment
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.idle
import com.quatadex.mysketchbook.rotate
import com.quatadex.mysketchbook.openFreeDrawing
import com.quatadex.mysketchbook.navController
import com.quatadex.mysketchbook.presentation.color_picker.ColorPickerFragment
import com.quatadex.mysketchbook.presentation.painting.PaintingFragment
import com.quatadex.mysketchbook.settle
import com.quatadex.mysketchbook.startAtMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FreeDrawingTest {

    private lateinit var activity: MySketchbookActivity

    private fun openFreeDrawing(): FreeDrawingFragment = startAtMainScreen().also { activity = it }.openFreeDrawing()

    /**
     * FragmentManager.findFragment returns the fragment that owns the given view, here the
     * painting container.
     */
    private fun FreeDrawingFragment.painting() =
        FragmentManager.findFragment<PaintingFragment>(requireView().findViewById(R.id.painting_fragment))

    /**
     * Sends a down, eight moves of 10 px and an up along one row from (x, y), so each stroke spans
     * x to x + 80 at height y. All events share one timestamp.
     */
    private fun drag(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, dx: Float) =
            MotionEvent.obtain(t, t, action, x + dx, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, 0f)
        for (i in 1..8) send(MotionEvent.ACTION_MOVE, i * 10f)
        send(MotionEvent.ACTION_UP, 80f)
        idle(); settle()
    }

    /**
     * Runs the block on a new thread and joins it. runCatching carries any exception back, so
     * getOrThrow rethrows it on the caller's thread instead of losing it in the worker.
     */
    private fun <T> offMainThread(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start() }.join()
        return result!!.getOrThrow()
    }

    /**
     * Reads valueOfferPlace by reflection twice: the repository's private helper field, then the
     * helper's own field.
     */
    private fun offerPlace(): String {
        val repository = EcosystemDependencyFactory.provideEcosystemRepository(activity)!!
        val helper = repository.javaClass.getDeclaredField("purchaseManagerHelper")
            .apply { isAccessible = true }.get(repository)
        return helper.javaClass.getDeclaredField("valueOfferPlace").apply { isAccessible = true }.get(helper) as String
    }

    /**
     * Samples the bitmap of the painting's drawn view; the cast requires that view to hold a
     * BitmapDrawable.
     */
    private fun layerPixel(painting: PaintingFragment, x: Int, y: Int) =
        (painting.binding.drawn.drawable as BitmapDrawable).bitmap.getPixel(x, y)

    @Test
    fun toolsBarsUndoRedoPaletteSaveAndReopen() {
        val free = openFreeDrawing()
        val b = free.binding
        val painting = free.painting()
        val canvas = painting.binding.imageLesson
        // A new project has nothing to undo or redo.
        assertEquals(0.45f, b.undoChanges.alpha)
        assertEquals(0.45f, b.redoChanges.alpha)

        // Pastel: icon, preview and brush switch; size and opacity bars.
        b.pastel.performClick(); idle(500)
        assertEquals(R.drawable.ic_pastel, shadowOf(b.pastel.drawable).createdFromResId)
        assertEquals(R.drawable.ic_pen_off, shadowOf(b.pen.drawable).createdFromResId)
        assertEquals(R.drawable.ic_pastel_preview, shadowOf(b.toolPreview.drawable).createdFromResId)
        assertEquals(View.VISIBLE, b.toolSettings.visibility)
        // The assertions below tie size progress 30 to brush width 32, and opacity progress 100 to
        // alpha 160. That gives a preview alpha of 160/255 ≈ 0.627.
        b.seekBarSize.progress = 30
        b.seekBarOpacity.progress = 100
        idle()
        val brush = painting.viewModel!!.brush
        assertEquals("brushes/pastel.png", brush.fileName)
        assertEquals(false, brush.isPen)
        assertEquals(32, brush.width)
        assertEquals(160, brush.alpha)
        assertEquals(160 / 255f, b.toolPreview.alpha, 0.001f)
        // Tapping the backdrop behind the tool settings closes them.
        b.toolSettingsBg.performClick(); idle(500)
        assertEquals(View.GONE, b.toolSettings.visibility)

        // Unpaid: a locked brush only sets the offer place.
        b.brush1.performClick(); idle()
        assertEquals("brushes/pastel.png", brush.fileName)
        assertEquals("locked_functional", offerPlace())
        assertEquals(View.VISIBLE, b.lockBrush1.visibility)

        // Palette: a swatch picked and the palette closed colours the brush and the preview.
        b.pen.performClick(); idle(500); b.toolSettingsBg.performClick(); idle(500)
        b.palette.performClick(); idle(500); settle()
        val picker = free.childFragmentManager.fragments.filterIsInstance<ColorPickerFragment>().single()
        val swatches = picker.binding.globalColorsList
        swatches.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        // Tapping the palette container closes the picker and applies the chosen swatch.
        b.paletteContainer.performClick(); idle(1000)
        val red = activity.getColor(R.color.red)
        assertEquals(red, brush.color)
        assertEquals(red, b.toolPreview.imageTintList!!.defaultColor)
        assertEquals(View.GONE, b.paletteContainer.visibility)

        // Two strokes; undo and redo walk the layers and dim at the ends.
        drag(canvas, 40f, 50f)
        drag(canvas, 40f, 150f)
        assertEquals(1f, b.undoChanges.alpha)
        assertEquals(0.45f, b.redoChanges.alpha)
        // OR-ing 0xFF000000 forces full alpha, so the check holds whatever alpha the colour
        // resource carries.
        assertEquals(red or 0xFF000000.toInt(), layerPixel(painting, 80, 150))
        // One undo removes the second stroke, leaving (80, 150) transparent and making redo
        // active. A second undo empties the canvas and dims undo.
        b.undoChanges.performClick(); idle()
        assertEquals(0, Color.alpha(layerPixel(painting, 80, 150)))
        assertEquals(1f, b.redoChanges.alpha)
        b.undoChanges.performClick(); idle()
        assertEquals(0.45f, b.undoChanges.alpha)
        assertEquals(0, Color.alpha(layerPixel(painting, 80, 50)))
        // Two redos restore both strokes and dim redo again.
        b.redoChanges.performClick(); b.redoChanges.performClick(); idle()
        assertEquals(0.45f, b.redoChanges.alpha)
        assertEquals(red or 0xFF000000.toInt(), layerPixel(painting, 80, 150))

        // The toolbar opens the project panel, back closes it and opens it again; Save asks a name.
        b.toolbar.getChildAt(0).performClick(); idle(1000)
        assertTrue(b.projectSettingsBg.animation != null && b.projectSettingsBg.visibility != View.GONE)
        activity.onBackPressed(); idle(1000)
        assertEquals(View.GONE, b.projectSettingsBg.visibility)
        activity.onBackPressed(); idle(1000)
        b.buttonSave.performClick(); idle(1000)
        assertEquals(View.GONE, b.projectSettingsBg.visibility)
        assertTrue(b.projectSavedAlertBg.animation != null && b.projectSavedAlertBg.visibility != View.GONE)
        b.projectName.setText("Red lines")
        // OK stores the project under the typed name and returns to the main screen.
        b.buttonOkSaved.performClick(); settle(); idle(1000); settle()

        assertEquals(R.id.mainScreenFragment, activity.navController.currentDestination?.id)
        val projectId = free.requireArguments().getInt("projectId")
        val saved = offMainThread { DataFactory.getManager(activity).getProjectById(projectId) }
        assertEquals("Red lines", saved.name)
        assertTrue(File(saved.imagePath!!).length() > 0)
        // Two entries in stackOfChanges match the two strokes, and the saved image file is
        // non-empty.
        assertEquals(2, saved.stackOfChanges!!.size)
        val list = activity.currentFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_projects_list)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Red lines", item.findViewById<TextView>(R.id.project_name).text.toString())

        // Reopening draws its layers again.
        item.findViewById<View>(R.id.project_item).performClick(); settle(); idle(500); settle()
        val reopened = activity.currentFragment as FreeDrawingFragment
        // The first stroke's pixel is drawn again after reopening, and undo starts active because
        // the stack was restored.
        assertEquals(red or 0xFF000000.toInt(), layerPixel(reopened.painting(), 80, 50))
        assertEquals(1f, reopened.binding.undoChanges.alpha)
    }

    @Test
    fun deleteLeavesAndRemovesANeverSavedProject() {
        val free = openFreeDrawing()
        val projectId = free.requireArguments().getInt("projectId")
        // One stroke gives the project content before the rotation.
        drag(free.painting().binding.imageLesson, 40f, 50f)
        // After a configuration change the screen shows one colour picker, and Delete still runs.
        activity = rotate()
        val again = activity.currentFragment as FreeDrawingFragment
        // The palette container must hold exactly one child after rotation, so recreation does not
        // add a second picker.
        assertEquals(1, again.requireView().findViewById<ViewGroup>(R.id.fragment_container_palette).childCount)
        // Back opens the project panel that holds Delete.
        activity.onBackPressed(); idle(1000)
        again.binding.buttonDelete.performClick(); settle(); idle(500); settle()

        assertEquals(R.id.chooseModeFragment, activity.navController.currentDestination?.id)
        // The id read before rotation must no longer resolve to a stored project once Delete has
        // run.
        assertNull(offMainThread<Any?> { DataFactory.getManager(activity).getProjectById(projectId) })
    }
}
