/*
 * Drives the create-project flow through the real activity. The main screen's create button leads
 * to mode choice, and from there to either free drawing or the lessons list. Each test taps views
 * and waits with idle and settle. It then checks the navigation destination and the fragment
 * arguments, and reads stored projects back through DataFactory's manager. This shows that a
 * project row appears only once a drawing screen opens, and that a locked lesson records an offer
 * place and an analytic log line instead of opening.
 */
package com.quatadex.mysketchbook.presentation

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.shared_ecosystem.data.PurchaseManagerHelper
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.quatadex.mysketchbook.MySketchbookActivity
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.currentFragment
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import com.quatadex.mysketchbook.idle
import com.quatadex.mysketchbook.navController
import com.quatadex.mysketchbook.rotate
import com.quatadex.mysketchbook.settle
import com.quatadex.mysketchbook.startAtMainScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ChooseModeAndLessonsTest {

    /**
     * Runs the blocking read of the first emitted project list on a separate thread and joins it,
     * so the main looper is never blocked. The list is assigned by that thread and read only after
     * join returns.
     */
    private fun projects(a: MySketchbookActivity): List<ProjectSrc> {
        var list: List<ProjectSrc> = emptyList()
        thread { list = runBlocking { DataFactory.getManager(a).getProjectList().first() } }.join()
        return list
    }

    /**
     * Clicks the view with the given id, then waits with idle(100) and settle so navigation has
     * finished before the caller asserts.
     */
    private fun tap(a: MySketchbookActivity, id: Int) { a.findViewById<View>(id).performClick(); idle(100); settle() }

    /**
     * Two taps are needed because the lessons button sits on the mode-choice screen, not on the
     * main screen. The assert stops early if navigation did not reach the lessons list.
     */
    private fun openLessons(a: MySketchbookActivity): RecyclerView {
        tap(a, R.id.create_project)
        tap(a, R.id.button_lessons)
        assertEquals(R.id.lessonsFragment, a.navController.currentDestination?.id)
        settle()
        return a.findViewById(R.id.recycler_lessons)
    }

    /**
     * Scrolling first makes the row's holder exist, because a RecyclerView binds only rows near
     * the visible area. Without it, far rows return a null holder and the !! throws.
     */
    private fun row(list: RecyclerView, i: Int): View {
        list.scrollToPosition(i); idle(100)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun freeDrawingCreatesAProjectAndOpensIt() {
        // The activity variable is reassigned after rotation, so later lookups use the recreated
        // activity.
        var a = startAtMainScreen()
        tap(a, R.id.create_project)
        assertEquals(R.id.chooseModeFragment, a.navController.currentDestination?.id)
        a = rotate() // the button still works after a configuration change
        tap(a, R.id.button_free_drawing); settle()
        assertEquals(R.id.freeDrawingFragment, a.navController.currentDestination?.id)
        // single() fails unless exactly one project was stored, and that project's id must be the
        // projectId argument of the drawing screen.
        val created = projects(a).single()
        assertEquals(created.id, a.currentFragment.requireArguments().getInt("projectId"))
    }

    @Test
    fun lessonsListOpensFreeLessonsOnly() {
        val a = startAtMainScreen()
        val list = openLessons(a)
        assertEquals(17, list.adapter!!.itemCount)
        // Adapter positions whose free badge must be VISIBLE; every other row must show it
        // INVISIBLE, not GONE.
        val free = listOf(0, 1, 5, 6, 11)
        (0 until 17).forEach { i ->
            val v = row(list, i)
            assertTrue(listOf(R.id.title, R.id.difficulty_level).all { v.findViewById<TextView>(it).text.isNotEmpty() })
            val image = v.findViewById<ImageView>(R.id.image_lesson)
            repeat(40) { if (image.drawable == null) settle(1) } // Glide decodes off the main thread
            assertTrue(image.drawable is BitmapDrawable)
            assertEquals(if (i in free) View.VISIBLE else View.INVISIBLE, v.findViewById<View>(R.id.free).visibility)
        }
        assertEquals(a.getString(R.string.draw_rose), row(list, 0).findViewById<TextView>(R.id.title).text)
        assertEquals(a.getString(R.string.high_difficulty_level), row(list, 16).findViewById<TextView>(R.id.difficulty_level).text)

        row(list, 2).performClick(); settle() // pumpkin, locked while unpaid
        assertEquals(R.id.lessonsFragment, a.navController.currentDestination?.id)
        // No stored project shows that the locked tap created nothing.
        assertEquals(0, projects(a).size)
        val repo = EcosystemDependencyFactory.provideEcosystemRepository(a)!!
        // The offer place is only reachable through the repository's private purchaseManagerHelper
        // field, so it is read by reflection.
        val helper = repo.javaClass.getDeclaredField("purchaseManagerHelper").apply { isAccessible = true }.get(repo)
        assertEquals("locked_functional", (helper as PurchaseManagerHelper).valueOfferPlace)
        assertEquals("locked.lesson", ShadowLog.getLogsForTag("Analytic").last().msg)

        row(list, 5).performClick(); settle() // skull, free
        assertEquals(R.id.lessonDrawingFragment, a.navController.currentDestination?.id)
        assertEquals("lessonSkull", a.currentFragment.requireArguments().getString("lesson"))
        // The only stored project must be the one passed as projectId, so opening a free lesson
        // creates exactly one project.
        assertEquals(projects(a).single().id, a.currentFragment.requireArguments().getInt("projectId"))
    }
}
