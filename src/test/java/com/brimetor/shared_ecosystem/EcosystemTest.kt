package com.brimetor.shared_ecosystem

import com.brimetor.shared_ecosystem.data.logEvent
import com.brimetor.shared_ecosystem.di.EcosystemDependencyFactory
import com.eco.sadpurchase.PurchaseManager
import com.eco.sadpurchase.structs.PurchaseProduct
import com.eco.sadpurchase.structs.PurchaseStatus
import com.quatadex.mysketchbook.MySketchbookActivity
import com.quatadex.mysketchbook.resetAppSingletons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EcosystemTest {

    @Test
    fun subscriptionStateFollowsThePurchaseManager() {
        resetAppSingletons()
        val activity = Robolectric.buildActivity(MySketchbookActivity::class.java).setup().get()
        val ecosystem = EcosystemDependencyFactory.provideEcosystemRepository(activity)!!
        assertSame(ecosystem, EcosystemDependencyFactory.provideEcosystemRepository(activity.applicationContext))
        // The restore at start found no purchase.
        assertFalse(ecosystem.getSubscriptionPurchased())

        val product = PurchaseProduct("premium_subscription")
        PurchaseManager.getInstance(activity)
            .completePurchaseForTest(PurchaseStatus(PurchaseStatus.State.PURCHASED, product))
        assertTrue(ecosystem.getSubscriptionPurchased())

        PurchaseManager.getInstance(activity).restore()
        assertFalse(ecosystem.getSubscriptionPurchased())
    }

    @Test
    fun everyLogEventReachesAnalytics() {
        ShadowLog.clear()
        logEvent("Go_to_screen", "Name", "main")
        logEvent("premium")
        val logged = ShadowLog.getLogsForTag("Analytic").map { it.msg }
        assertEquals(2, logged.size)
        assertTrue(logged[0], logged[0].contains("Go_to_screen") && logged[0].contains("main"))
        assertTrue(logged[1].contains("premium"))
    }
}
