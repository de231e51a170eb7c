package com.quatadex.mysketchbook

import android.view.View
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.quatadex.mysketchbook.presentation.main_screen.MainScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launchShowsSplashThenMainScreenUnpaid() {
        resetAppSingletons()
        val activity = Robolectric.buildActivity(MySketchbookActivity::class.java).setup().get()
        assertTrue(activity.application is App)
        assertFalse(activity.supportActionBar!!.isShowing)

        idle(4900)
        assertEquals(R.id.splashFragment3, activity.navController.currentDestination?.id)
        idle(200)
        assertEquals(R.id.mainScreenFragment, activity.navController.currentDestination?.id)

        // The purchase manager was set up at start and its restore reported no purchase.
        assertFalse(EcosystemDependencyFactory.provideEcosystemRepository(activity)!!.getSubscriptionPurchased())
        val main = activity.currentFragment as MainScreenFragment
        assertEquals(View.VISIBLE, main.requireView().findViewById<View>(R.id.premium).visibility)
    }
}
