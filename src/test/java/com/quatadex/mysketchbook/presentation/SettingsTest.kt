/*
 * Opens settings from the main screen's toolbar and checks that the privacy policy button starts
 * an ACTION_VIEW intent for the address GDPRManager reports. It then checks that the toolbar's up
 * button returns to the main screen.
 */
package com.quatadex.mysketchbook.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.eco.gdpr.GDPRManager
import com.quatadex.mysketchbook.R
import com.quatadex.mysketchbook.idle
import com.quatadex.mysketchbook.navController
import com.quatadex.mysketchbook.settle
import com.quatadex.mysketchbook.startAtMainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun privacyPolicyOpensConsentAddressAndBackReturns() {
        val a = startAtMainScreen()
        a.findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.menu_settings).performClick()
        settle()
        assertEquals(R.id.settingsFragment, a.navController.currentDestination?.id)

        a.findViewById<View>(R.id.button_privacy_policy).performClick()
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow activity.
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse(GDPRManager().getPrivacyUrl()), view.data)

        // The first ImageButton among the toolbar's children is taken as the navigation button.
        a.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        idle(100); settle()
        assertEquals(R.id.mainScreenFragment, a.navController.currentDestination?.id)
    }
}
