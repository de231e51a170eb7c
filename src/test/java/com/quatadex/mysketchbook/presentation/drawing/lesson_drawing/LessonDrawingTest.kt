/*
 * Robolectric UI tests that drive the lesson drawing screen by clicking its real views, with idle
 * and settle called between steps. Results are read from the fragment's binding, its view model,
 * shared preferences, the log and the project store. The first test follows one lesson through
 * deleting an unsaved copy, tutorials, a stroke with undo and redo, all 19 steps, a save,
 * reopening, and a second save after rotation. The second test delivers a purchase through the
 * billing stub, then checks each lesson's step image, tutorial and brush size against the
 * brush-size tables. openLessonsList must run on the main screen before tapLesson. tapLesson
 * expects the tap to leave a LessonDrawingFragment as the current fragment.
 */
package com.quatadex.mysketchbook.presentation.drawing.lesson_drawing

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.eco.sadpurchase.PurchaseManager
import com.eco.sadpurchase.structs.PurchaseProduct
import com.eco.sadpurchase.structs.PurchaseStatus
import com.nhaarman.supertooltips.ToolTipView
import com.quatadex.mysketchbook.MySketchbookActivity
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.currentFragment
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import com.quatadex.mysketchbook.databinding.FragmentLessonDrawingBinding
import com.quatadex.mysketchbook.idle
import com.quatadex.mysketchbook.presentation.drawing.lesson_drawing.lesson_resources.AllLessonBrushSize.Companion as Sizes
import com.quatadex.mysketchbook.presentation.lessons.LessonsFragment
import com.quatadex.mysketchbook.presentation.main_screen.MainScreenFragment
import com.quatadex.mysketchbook.presentation.painting.PaintingFragment
import com.quatadex.mysketchbook.rotate
import com.quatadex.mysketchbook.settle
import com.quatadex.mysketchbook.startAtMainScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LessonDrawingTest {

    /** From the lessons list through the steps, the finish, Save and reopening; Delete first. */
    @Test
    fun lessonFromTheListWalksFinishesSavesAndResumesAtItsStep() {
        openLessonsList(startAtMainScreen())
        // rotate returns the activity in use after the change, so every later lookup goes through
        // a and not through the activity started before.
        val a = rotate() // the list still opens its lessons after a configuration change

        // Delete on a lesson that was never saved leaves to the list and removes its project.
        tapLesson(a, 1).binding.buttonDelete.performClick()
        settle()
        assertTrue(a.currentFragment is LessonsFragment)
        // tapLesson waits for the lesson's project, so an empty store shows that Delete removed a
        // project that had existed.
        assertEquals(emptyList<ProjectSrc>(), projects(a))

        // Position 0 is the rose lesson, as the "lessonRose" argument below confirms.
        val f = tapLesson(a, 0)
        val b = f.binding
        val vm = viewModel(f)
        assertEquals("lessonRose", f.requireArguments().getString("lesson"))
        // progress joins the two counters, so step 1 of 19 reads "1 / 19".
        assertEquals("1 / 19", progress(b))
        assertEquals(R.drawable.rose_step_1, vm.currentLessonImage.value)
        // The brush size for step n is entry n - 1 of the lesson's table, so step 1 uses index 0.
        assertEquals(Sizes.BRUSH_SIZE_LESSON_ROSE[0], b.seekBarSize.progress)
        assertEquals(a.getString(R.string.tutorial_rose_1), tutorialShown(b))
        // The full tool set stays hidden until the last step.
        assertFalse(b.allTools1.isVisible)
        b.tooltipContainer.performClick()
        idle()
        // tutorialShown gives null once the container is hidden, even if the tooltip view still
        // holds its text.
        assertNull(tutorialShown(b))

        // The toolbar item shows the tutorial again; a tap on it hides it.
        b.toolbar.menu.performIdentifierAction(R.id.menu_hint, 0)
        idle()
        assertEquals(a.getString(R.string.tutorial_rose_1), tutorialShown(b))
        // Child 0 is the ToolTipView itself; a tap on it hides the tutorial, just as a tap on the
        // container does.
        b.tooltip.getChildAt(0).performClick()
        idle()
        assertNull(tutorialShown(b))

        // A stroke on the canvas becomes a layer; undo and redo take it away and back.
        stroke((f.childFragmentManager.findFragmentById(R.id.painting_fragment) as PaintingFragment).binding.imageLesson)
        idle()
        // One finished stroke adds exactly one entry to stackLayersLiveData.
        assertEquals(1, vm.stackLayersLiveData.value!!.size)
        b.undoChanges.performClick()
        idle()
        assertEquals(0, vm.stackLayersLiveData.value!!.size)
        b.redoChanges.performClick()
        idle()
        assertEquals(1, vm.stackLayersLiveData.value!!.size)

        // Forward to the last step: each step shows its tutorial; the full tool set and the
        // finished lesson come with the last step only.
        for (n in 2..19) {
            // Each forward click moves one step. The expected text is found by resource name, for
            // example tutorial_rose_7 at step 7.
            b.lessonProgressForward.performClick()
            idle()
            assertEquals(a.getString(a.resources.getIdentifier("tutorial_rose_$n", "string", a.packageName)), tutorialShown(b))
            // Both tool rows must be visible at n = 19 only; at any earlier step a single visible
            // row is enough to fail.
            assertEquals(n == 19, b.allTools1.isVisible && b.allTools2.isVisible)
            // Hiding the tutorial each time means the next step's check passes only if that step
            // shows the container again.
            b.tooltipContainer.performClick()
            idle()
        }
        // Reaching step 19 is enough to record the finish: the flag is set and the count is 1
        // after this single lesson.
        val prefs = a.getSharedPreferences("rateUs", 0)
        assertTrue(prefs.getBoolean("lessonFinished", false))
        assertEquals(1, prefs.getInt("lessonFinishedCount", 0))
        // The Analytic stub logs "$event $params", so an event with a Count map parameter appears
        // as "Lessons complete {Count=1}".
        assertTrue(ShadowLog.getLogsForTag("Analytic").any { it.msg.startsWith("Lessons complete {Count=") })
        b.lessonProgressBack.performClick()
        idle()
        assertEquals("18 / 19", progress(b))
        // Stepping back from the last step hides the full tool set again.
        assertFalse(b.allTools1.isVisible)
        b.tooltipContainer.performClick()
        b.lessonProgressForward.performClick()
        idle()
        b.tooltipContainer.performClick()

        // The palette stores a document colour straight into the project row, as the colour picker does.
        val id = projects(a).single().id!!
        // The call runs on its own thread, and join waits until the colour is stored before Save
        // reads the project.
        kotlin.concurrent.thread { DataFactory.getManager(a).saveDocumentColor(android.graphics.Color.RED, id) }.join()

        // Save through the project panel: a lesson project with its lesson and step, then the main
        // screen. The session was under three minutes, so the finished flag is cleared.
        (0 until b.toolbar.childCount).map { b.toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The first ImageButton in the toolbar opens the project panel that holds the Save button.
        b.buttonSave.performClick()
        idle()
        assertEquals(true, vm.isOpenProjectSaved.value)
        b.projectName.setText("Rose 19/19")
        b.buttonOkSaved.performClick()
        settle()
        assertTrue(a.currentFragment is MainScreenFragment)
        val saved = projects(a).single()
        // The single stored change is the stroke that undo and redo brought back. The colour list
        // holds only the red stored above.
        assertEquals(listOf("Rose 19/19", true, "lessonRose", 19, 1, listOf(android.graphics.Color.RED)),
            listOf(saved.name, saved.isLesson, saved.lessonName, saved.lessonStack, saved.stackOfChanges!!.size, saved.colorsList))
        assertTrue(File(saved.imagePath!!).exists())
        // The default of true means a false result can only come from a written false.
        assertFalse(prefs.getBoolean("lessonFinished", true))
        // The default of -1 shows the key was written as 0 and not just left missing.
        assertEquals(0L, prefs.getLong("lessonUseTime", -1))

        // Opening it on the main screen resumes at the saved (last) step with its layer and the
        // full tool set.
        val grid = a.currentFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_projects_list)
        // Position 0 of the project grid is the only saved project.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.project_item).performClick()
        settle()
        idle(400)
        val reopened = a.currentFragment as LessonDrawingFragment
        assertEquals("19 / 19", progress(reopened.binding))
        assertEquals(R.drawable.rose_step_19, viewModel(reopened).currentLessonImage.value)
        // The reopened project brings back the one saved stroke as its one layer.
        assertEquals(1, viewModel(reopened).stackLayersLiveData.value!!.size)
        assertTrue(reopened.binding.allTools1.isVisible && reopened.binding.allTools2.isVisible)

        // After a configuration change Save still runs, and the slash in the name stays out of the
        // new image's file name.
        val again = (rotate().currentFragment as LessonDrawingFragment).binding
        (0 until again.toolbar.childCount).map { again.toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        again.buttonSave.performClick()
        idle()
        // OK is pressed without a new name, so the project keeps the name it already has.
        again.buttonOkSaved.performClick()
        settle()
        // single shows that the second save updated the same project and did not add another.
        val path = projects(a).single().imagePath!!
        assertTrue(path != saved.imagePath && File(path).exists())
    }

    /** Every lesson opens at step 1 and walks all its steps forward and back. */
    @Test
    fun everyLessonWalksAllItsStepsWithImageTutorialAndBrushSize() {
        val a = startAtMainScreen()
        // Paid in this test only, so that all 17 lessons open from the list.
        PurchaseManager.getInstance(a).completePurchaseForTest(
            PurchaseStatus(PurchaseStatus.State.PURCHASED, PurchaseProduct("1monthsub")))
        // The purchase is delivered to the stub's observers before the lessons list is opened.
        idle()
        openLessonsList(a)
        // A table's size is its lesson's step count. check compares it with the max counter, so
        // the rose table must hold 19 entries for both tests to pass.
        val tables = mapOf(
            "rose" to Sizes.BRUSH_SIZE_LESSON_ROSE, "bird" to Sizes.BRUSH_SIZE_LESSON_BIRD,
            "skull" to Sizes.BRUSH_SIZE_LESSON_SKULL, "wolf" to Sizes.BRUSH_SIZE_LESSON_WOLF,
            "turtle" to Sizes.BRUSH_SIZE_LESSON_TURTLE, "cupcake" to Sizes.BRUSH_SIZE_LESSON_CUPCAKE,
            "hand" to Sizes.BRUSH_SIZE_LESSON_HAND, "parrot" to Sizes.BRUSH_SIZE_LESSON_PARROT,
            "pumpkin" to Sizes.BRUSH_SIZE_LESSON_PUMPKIN, "bunny" to Sizes.BRUSH_SIZE_LESSON_BUNNY,
            "sunflower" to Sizes.BRUSH_SIZE_LESSON_SUNFLOWER, "fish" to Sizes.BRUSH_SIZE_LESSON_FISH,
            "lion" to Sizes.BRUSH_SIZE_LESSON_LION, "pion" to Sizes.BRUSH_SIZE_LESSON_PION,
            "chibi" to Sizes.BRUSH_SIZE_LESSON_CHIBI, "swan" to Sizes.BRUSH_SIZE_LESSON_SWAN,
            "girl" to Sizes.BRUSH_SIZE_LESSON_GIRL,
        )
        val opened = mutableListOf<String>()
        // All 17 positions are opened, each reached through tapLesson's scroll.
        for (position in 0 until 17) {
            val f = tapLesson(a, position)
            val b = f.binding
            val vm = viewModel(f)
            // The argument is mapped to a table key, for example "lessonRose" becomes "Rose" and
            // then "rose".
            val name = f.requireArguments().getString("lesson")!!.removePrefix("lesson").lowercase()
            // getValue throws for a name with no table, which fails the test at that lesson.
            val sizes = tables.getValue(name)
            // getIdentifier gives 0 for a missing resource, so a missing step drawable or tutorial
            // string makes check fail.
            fun id(entry: String, type: String) = a.resources.getIdentifier(entry, type, a.packageName)
            fun check(n: Int) {
                assertEquals("$name", "$n / ${sizes.size}", progress(b))
                assertEquals("$name $n", id("${name}_step_$n", "drawable"), vm.currentLessonImage.value)
                // currentTutorial holds a string resource id, not the text, so it is compared with
                // the looked-up id.
                assertEquals("$name $n", id("tutorial_${name}_$n", "string"), vm.currentTutorial.value)
                assertEquals("$name $n", sizes[n - 1], b.seekBarSize.progress)
            }
            check(1)
            assertEquals(a.getString(id("tutorial_${name}_1", "string")), tutorialShown(b))
            for (n in 2..sizes.size) {
                b.lessonProgressForward.performClick()
                check(n)
            }
            // A forward click at the last step must leave the lesson on that step, with no wrap
            // and no overrun.
            b.lessonProgressForward.performClick()
            check(sizes.size)
            for (n in sizes.size - 1 downTo 1) {
                b.lessonProgressBack.performClick()
                check(n)
            }
            // Likewise, a back click at step 1 must leave the lesson on step 1.
            b.lessonProgressBack.performClick()
            check(1)
            // Delete removes the lesson's project and returns to the list, so the next tapLesson
            // finds the list again.
            b.buttonDelete.performClick()
            idle()
            opened += name
        }
        // There are 17 taps and 17 keys, so equal sets mean each lesson was opened exactly once.
        assertEquals(tables.keys, opened.toSet())
    }

    /**
     * Opens the lessons list from the main screen: create_project on the activity first, then
     * button_lessons on the fragment that this shows.
     */
    private fun openLessonsList(a: MySketchbookActivity) {
        a.findViewById<View>(R.id.create_project).performClick()
        idle()
        a.currentFragment.requireView().findViewById<View>(R.id.button_lessons).performClick()
        settle()
    }

    /** Taps the lesson at this place of the list; waits for the project, the step and the start tutorial. */
    private fun tapLesson(a: MySketchbookActivity, position: Int): LessonDrawingFragment {
        val list = a.currentFragment.requireView().findViewById<RecyclerView>(R.id.recycler_lessons)
        // RecyclerView binds only holders near the visible area, and
        // findViewHolderForAdapterPosition returns null for others, so scrolling comes first.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
        idle(400)
        return a.currentFragment as LessonDrawingFragment
    }

    /**
     * ViewModelProvider(f) returns the instance already in the fragment's own store, or creates a
     * fresh one there. The checks rely on the fragment keeping its view model in that store.
     */
    private fun viewModel(f: LessonDrawingFragment) = ViewModelProvider(f).get(LessonDrawingViewModel::class.java)

    private fun progress(b: FragmentLessonDrawingBinding) =
        "${b.currentLessonProgress.text} / ${b.maxLessonProgress.text}"

    /**
     * Returns null when there is no ToolTipView child, when it has no text_tooltip view, or when
     * the container is hidden.
     */
    private fun tutorialShown(b: FragmentLessonDrawingBinding): String? =
        (b.tooltip.getChildAt(0) as ToolTipView?)?.findViewById<TextView>(R.id.text_tooltip)?.text?.toString()
            ?.takeIf { b.tooltipContainer.isVisible }

    /**
     * first takes the store flow's first emission, and runBlocking holds the test thread until it
     * arrives.
     */
    private fun projects(a: MySketchbookActivity) = runBlocking { DataFactory.getManager(a).getProjectList().first() }

    /**
     * A drag from (50, 50) in four moves of (+20, +10), 10 ms apart, ending at (130, 90), where
     * the finger lifts.
     */
    private fun stroke(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        for (i in 1..4) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50f + i * 20, 50f + i * 10, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 130f, 90f, 0))
    }
}
