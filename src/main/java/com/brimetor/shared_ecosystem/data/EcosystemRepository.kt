package com.brimetor.shared_ecosystem.data

import android.app.Activity

/**
 * What the screens ask of the shared ecosystem: purchase setup and state, the offer place and the
 * ads callback.
 */
interface EcosystemRepository {
    fun initPurchaseManager(activity: Activity)

    /**
     * The place is reported with the next offer and purchase events.
     */
    fun setOfferPlace(place: String)

    /**
     * The last state the purchase manager reported; false until it reports a purchase.
     */
    fun getSubscriptionPurchased(): Boolean

    fun setAdsCallback(adsCallback: AdsCallback)

    fun setProductRequest()
}
