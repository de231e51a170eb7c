package com.quatadex.mysketchbook

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.eco.sadpurchase.PurchaseManager
import com.quatadex.mysketchbook.data.DataFactory
import com.quatadex.mysketchbook.presentation.drawing.free_drawing.FreeDrawingFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The app keeps one manager, one ecosystem repository and one purchase manager per process; each
 * Robolectric test is a new application, so the test drops them first.
 */
fun resetAppSingletons() {
    listOf(
        DataFactory to "cachedManager",
        EcosystemDependencyFactory to "cachedRepository",
        PurchaseManager.Companion to "instance",
    ).forEach { (owner, name) ->
        val field = (if (owner is PurchaseManager.Companion) PurchaseManager::class.java else owner.javaClass)
            .getDeclaredField(name)
        field.isAccessible = true
        field.set(owner, null)
    }
}

/** Runs the main looper (and so the app's Dispatchers.Main coroutines) for the given time. */
fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lets Room's background work finish, then runs what it posted to the main thread. */
fun settle(rounds: Int = 5) = repeat(rounds) {
    Thread.sleep(50)
    idle()
}

private lateinit var controller: ActivityController<MySketchbookActivity>

/** Starts the app as the launcher does and leaves the splash screen behind. */
fun startAtMainScreen(): MySketchbookActivity {
    resetAppSingletons()
    controller = Robolectric.buildActivity(MySketchbookActivity::class.java).setup()
    idle(5000)
    settle()
    return controller.get()
}

/** A configuration change, such as a rotation: the activity is rebuilt, its view models kept. */
fun rotate(): MySketchbookActivity {
    controller.recreate()
    settle()
    return controller.get()
}

val MySketchbookActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController

val MySketchbookActivity.currentFragment: Fragment
    get() = (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** From the main screen: "create", then "free drawing" in choose mode. */
fun MySketchbookActivity.openFreeDrawing(): FreeDrawingFragment {
    currentFragment.requireView().findViewById<View>(R.id.create_project).performClick()
    idle(500)
    currentFragment.requireView().findViewById<View>(R.id.button_free_drawing).performClick()
    settle(); idle(500); settle()
    return currentFragment as FreeDrawingFragment
}
