/*
 * Exercises the main screen: the project grid, the per-project panel with share and delete, the
 * premium, settings and create buttons, and the rate-us prompt. saveProject writes a red 40×40 PNG
 * and a project row the way a drawing screen does, so the grid gets real data without any drawing.
 * projects reads the stored list back off the main thread. The tests click through real views,
 * then compare destinations, fragment arguments, the offer place read by reflection, analytic log
 * messages and ReviewsManager's request counter. The last test calls
 * MainScreenViewModel.isShowRateUs directly while changing SharedPref values, walking each rule
 * and the repeat period.
 */
package com.quatadex.mysketchbook.presentation

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brimetor.shared_ecosystem.data.PurchaseManagerHelper
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.eco.reviewsmanager.ReviewsManager
import com.quatadex.mysketchbook.MySketchbookActivity
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.currentFragment
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.data.share_pref.SharedPref
import com.quatadex.mysketchbook.data.storage.model.ProjectSrc
import com.quatadex.mysketchbook.idle
import com.quatadex.mysketchbook.navController
import com.quatadex.mysketchbook.presentation.main_screen.MainScreenViewModel
import com.quatadex.mysketchbook.presentation.main_screen.MainScreenViewModelFactory
import com.quatadex.mysketchbook.rotate
import com.quatadex.mysketchbook.settle
import com.quatadex.mysketchbook.startAtMainScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /** Saves a project the way a drawing screen does: a row through the manager and an image file. */
    private fun saveProject(a: MySketchbookActivity, name: String, lesson: String? = null) {
        // The PNG goes into filesDir so the grid can load it and the share test can read it back
        // through a content URI. The solid red fill lets a single pixel prove which image was
        // shown.
        val file = File(a.filesDir, "$name.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val manager = DataFactory.getManager(a)
        // The manager call runs on its own thread and is joined, so the row is stored before
        // settle lets the grid refresh.
        thread {
            manager.saveProject(manager.createProject().apply {
                // isLesson follows from whether a lesson name was given; this is what makes "Rose"
                // open a lesson drawing and the others open free drawing. lessonStack is set to 3
                // for every saved project.
                this.name = name; imagePath = file.path; isLesson = lesson != null; lessonName = lesson; lessonStack = 3
            })
        }.join()
        settle()
    }

    private fun projects(a: MySketchbookActivity): List<ProjectSrc> {
        var list: List<ProjectSrc> = emptyList()
        thread { list = runBlocking { DataFactory.getManager(a).getProjectList().first() } }.join()
        return list
    }

    private fun grid(a: MySketchbookActivity) = a.findViewById<RecyclerView>(R.id.recycler_view_projects_list)
    /**
     * Only laid-out holders exist. With at most four projects in these tests every cell is on
     * screen, so the !! holds.
     */
    private fun cell(a: MySketchbookActivity, i: Int) = grid(a).findViewHolderForAdapterPosition(i)!!.itemView
    private fun tap(a: MySketchbookActivity, id: Int) { a.findViewById<View>(id).performClick(); idle(300); settle() }
    /**
     * Leaves the main screen and comes back to it, which runs its resume work such as the rate-us
     * check. The first ImageButton child of the toolbar is used as the up button.
     */
    private fun openSettingsAndBack(a: MySketchbookActivity) {
        a.findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.menu_settings).performClick()
        settle()
        assertEquals(R.id.settingsFragment, a.navController.currentDestination?.id)
        a.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick() // back
        idle(300); settle()
    }
    /**
     * The offer place is a field of a private helper inside the repository, so it is read through
     * reflection. The cast throws if the field holds another type.
     */
    private fun offerPlace(a: MySketchbookActivity) = EcosystemDependencyFactory.provideEcosystemRepository(a)!!.let {
        (it.javaClass.getDeclaredField("purchaseManagerHelper").apply { isAccessible = true }.get(it) as PurchaseManagerHelper).valueOfferPlace
    }
    /**
     * Analytic events are observed as log messages under the "Analytic" tag, oldest first.
     */
    private fun analytics() = ShadowLog.getLogsForTag("Analytic").map { it.msg }

    @Test
    fun gridListsProjectsNewestFirstAndOpensThem() {
        val a = startAtMainScreen()
        saveProject(a, "Cat"); saveProject(a, "Rose", "lessonRose"); saveProject(a, "Sea")
        // Stored order matches grid order here: ids[1] is Rose and ids[2] is Cat, as the clicks
        // below confirm.
        val ids = projects(a).map { it.id }
        // Projects were saved as Cat, Rose, Sea, so the newest-first grid shows them reversed.
        assertEquals(listOf("Sea", "Rose", "Cat"), (0..2).map { cell(a, it).findViewById<TextView>(R.id.project_name).text.toString() })
        val image = cell(a, 0).findViewById<ImageView>(R.id.project_image)
        repeat(40) { if (image.drawable == null) settle(1) } // Glide decodes off the main thread
        // Pixel (5, 5) lies inside the 40×40 image, which is entirely red.
        assertEquals(Color.RED, (image.drawable as BitmapDrawable).bitmap.getPixel(5, 5))

        cell(a, 1).findViewById<View>(R.id.project_item).performClick(); settle()
        assertEquals(R.id.lessonDrawingFragment, a.navController.currentDestination?.id)
        assertEquals(ids[1], a.currentFragment.requireArguments().getInt("projectId"))
        assertEquals("lessonRose", a.currentFragment.requireArguments().getString("lesson"))
        // Popping back to the grid before the next click keeps the cell holders attached to the
        // main screen's list.
        a.navController.popBackStack(); settle()
        cell(a, 2).findViewById<View>(R.id.project_item).performClick(); settle()
        assertEquals(R.id.freeDrawingFragment, a.navController.currentDestination?.id)
        assertEquals(ids[2], a.currentFragment.requireArguments().getInt("projectId"))
        a.navController.popBackStack(); settle()

        // Premium both sets "premium" as the offer place and logs it as the latest analytic event.
        tap(a, R.id.premium)
        assertEquals("premium", offerPlace(a))
        assertEquals("premium", analytics().last())
        openSettingsAndBack(a)
        assertEquals(R.id.mainScreenFragment, a.navController.currentDestination?.id)
        tap(a, R.id.create_project)
        assertEquals(R.id.chooseModeFragment, a.navController.currentDestination?.id)
    }

    @Test
    fun projectPanelSharesAndDeletes() {
        var a = startAtMainScreen()
        saveProject(a, "Cat"); saveProject(a, "Sea")
        val backdrop = a.findViewById<View>(R.id.project_settings_bg)
        cell(a, 1).findViewById<View>(R.id.project_settings).performClick(); idle(300)
        // Opening the panel starts an animation on the backdrop; a non-null animation shows it ran
        // and was kept.
        assertNotNull(backdrop.animation) // faded in and kept drawn

        shadowOf(a.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(a, R.id.button_share)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream is decoded back to a bitmap, and a width of 40 ties it to the file
        // saveProject wrote.
        assertEquals(40, a.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }.width)
        assertEquals(a.getString(R.string.success_save_project_image), ShadowToast.getTextOfLatestToast())

        tap(a, R.id.button_cancel)
        assertEquals(View.GONE, backdrop.visibility)
        cell(a, 1).findViewById<View>(R.id.project_settings).performClick(); idle(300)
        tap(a, R.id.button_delete)
        // Right after Delete the alert backdrop reads INVISIBLE, and only No turns it GONE. Both
        // projects are still in the grid.
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.project_deletion_alert_bg).visibility)
        tap(a, R.id.button_no)
        assertEquals(View.GONE, a.findViewById<View>(R.id.project_deletion_alert_bg).visibility)
        assertEquals(2, grid(a).adapter!!.itemCount)

        // Rotation returns a new activity, so every later lookup must go through it.
        a = rotate() // the delete still runs after a configuration change
        cell(a, 1).findViewById<View>(R.id.project_settings).performClick(); idle(300)
        tap(a, R.id.button_delete)
        tap(a, R.id.button_yes); settle()
        // Cell 1 is Cat in newest-first order, so deleting it leaves only Sea, both in storage and
        // in the grid.
        assertEquals(listOf("Sea"), projects(a).map { it.name })
        assertEquals(1, grid(a).adapter!!.itemCount)
        assertEquals("Sea", cell(a, 0).findViewById<TextView>(R.id.project_name).text)
    }

    @Test
    fun rateUsIsAskedOnResumeOncePerPeriod() {
        val a = startAtMainScreen()
        val reviews = ReviewsManager.getInstance(a)
        // Requests are compared against a baseline rather than zero, so only requests made during
        // this test count.
        val before = reviews.reviewRequests
        openSettingsAndBack(a)
        assertEquals(before, reviews.reviewRequests) // no rule holds yet
        // Four saved projects are what make the next resume ask for a review.
        listOf("A", "B", "C", "D").forEach { saveProject(a, it) }
        openSettingsAndBack(a)
        assertEquals(before + 1, reviews.reviewRequests) // four projects
        assertTrue("Show_Rate_US" in analytics())
        // A third resume right after the request must not ask again, because the period since the
        // last showing has not passed.
        openSettingsAndBack(a)
        assertEquals(before + 1, reviews.reviewRequests) // not again within the period
    }

    @Test
    fun rateUsRulesAndPeriod() {
        val a = startAtMainScreen()
        // Asks the view model directly, so each SharedPref change below is checked without going
        // through a resume.
        val vm = ViewModelProvider(a, MainScreenViewModelFactory(a))[MainScreenViewModel::class.java]
        val prefs = SharedPref(a)
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86 400 000.
        val day = 24 * 60 * 60 * 1000L
        assertFalse(vm.isShowRateUs())
        // Just over 15 minutes of use is enough on its own. The immediate second call returns
        // false, so a true answer also starts the period.
        prefs.setUseTime(15 * 60 * 1000L + 1)
        assertTrue(vm.isShowRateUs())
        assertFalse(vm.isShowRateUs())
        // Resetting the use time and the last-shown date to 0 clears the first rule and the
        // period, so the lesson rule is tested alone.
        prefs.setUseTime(0)
        prefs.setRateUsDateShow(0)
        prefs.setLessonUseTime(3 * 60 * 1000L + 1)
        assertFalse(vm.isShowRateUs()) // lesson time alone
        // Lesson time over 3 minutes counts only together with a finished lesson.
        prefs.isLessonFinished(true)
        assertTrue(vm.isShowRateUs())
        // A last showing 182 days ago is still inside the period, and 183 days ago is past it;
        // together they bracket the 182.5-day limit.
        prefs.setRateUsDateShow(System.currentTimeMillis() - 182 * day)
        assertFalse(vm.isShowRateUs()) // within 182.5 days
        prefs.setRateUsDateShow(System.currentTimeMillis() - 183 * day)
        assertTrue(vm.isShowRateUs())
    }
}
