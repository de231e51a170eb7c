package com.brimetor.shared_ecosystem.data

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.brimetor.shared_ecosystem.utils.EVENT_ADS_CROSS
import com.brimetor.shared_ecosystem.utils.EVENT_PRESENT_STANDARD_BANNER
import com.brimetor.shared_ecosystem.utils.KEY_SUBSCRIPTION_PURCHASED
import com.brimetor.shared_ecosystem.utils.KEY_TRIAL_ACTIVE

/**
 * Keeps the subscription and trial state reported by PurchaseManagerHelper in SharedPreferences,
 * so it outlives the process; getSubscriptionPurchased reads it back. Both helpers are made once
 * here, which registers the SadManager listener once.
 */
class EcosystemRepositoryImpl(context: Context) : EcosystemRepository {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val purchaseManagerHelper = PurchaseManagerHelper()
    private val sAdManagerHelper = SAdManagerHelper()

    init {
        purchaseManagerHelper.setOnPaymentListener(object : PurchaseManagerHelper.OnSubscriptionListener {
            override fun onSubscriptionPurchased() {
                preferences.edit().putBoolean(KEY_SUBSCRIPTION_PURCHASED, true).apply()
            }

            override fun onSubscriptionNotPurchased() {
                preferences.edit().putBoolean(KEY_SUBSCRIPTION_PURCHASED, false).apply()
            }

            override fun isTrialActive(trialActive: Boolean) {
                preferences.edit().putBoolean(KEY_TRIAL_ACTIVE, trialActive).apply()
            }
        })
        sAdManagerHelper.setCallback(object : PurchaseManagerCallback {
            override fun logEventAdsCrossCallback() {
                logEvent(EVENT_ADS_CROSS)
            }

            override fun logEventShowBannerCallback() {
                logEvent(EVENT_PRESENT_STANDARD_BANNER)
            }
        })
    }

    override fun initPurchaseManager(activity: Activity) {
        purchaseManagerHelper.initPurchaseManager(activity)
    }

    override fun setOfferPlace(place: String) {
        purchaseManagerHelper.valueOfferPlace = place
        sAdManagerHelper.valueOfferPlace = place
    }

    override fun getSubscriptionPurchased(): Boolean =
        preferences.getBoolean(KEY_SUBSCRIPTION_PURCHASED, false)

    override fun setAdsCallback(adsCallback: AdsCallback) {
        sAdManagerHelper.setAdsCallback(adsCallback)
    }

    override fun setProductRequest() {
        purchaseManagerHelper.setProductRequest()
    }

    private companion object {
        const val PREFERENCES_NAME = "shared_ecosystem"
    }
}
