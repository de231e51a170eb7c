/*
 * Wraps the library's PurchaseManager for three subscription products, turning its observer
 * callbacks into analytics events and calls on an OnSubscriptionListener. initPurchaseManager must
 * run first, because until then purchaseManager is null and the other public methods do nothing.
 * Single purchase results go through purchaseStatusReady, and restore or status-update lists go
 * through purchaseStatusListReady. Both read the listener when the callback fires, so
 * setOnPaymentListener may be called before or after init.
 */
package com.brimetor.shared_ecosystem.data

import android.app.Activity
import android.util.Log

import com.eco.sadpurchase.PurchaseManager
import com.eco.sadpurchase.PurchaseManagerObserver
import com.eco.sadpurchase.structs.ProductRequest
import com.eco.sadpurchase.structs.PurchaseProduct
import com.eco.sadpurchase.structs.PurchaseStatus

class PurchaseManagerHelper {
    private var listener: OnSubscriptionListener? = null

    private var purchaseManager: PurchaseManager? = null
    /**
     * Read only when a purchase result is logged: the literal "start" selects the start-offer
     * Source value, and any other string selects the generic offer Source.
     */
    var valueOfferPlace: String = "start"
    /**
     * One instance is kept so that removeObserver detaches the same object that addObserver
     * attached.
     */
    private val purchaseManagerObserver: PurchaseManagerObserver =
        object : PurchaseManagerObserver {
            override fun purchaseDidComplete(purchaseStatus: PurchaseStatus?) {
                Log.d("TAG", "purchaseStatus.getState()" + purchaseStatus?.state)
                if (purchaseStatus != null) {
                    purchaseStatusReady(purchaseStatus)
                }
            }

            override fun updatePurchaseProduct(purchaseProducts: List<PurchaseProduct>?) {
                Log.d("TAG", "updatePurchaseProduct")
            }

            override fun updateStatusDidComplete(purchaseStatus: List<PurchaseStatus>?) {
                Log.d("TAG", "updateStatusDidComplete")
                if (purchaseStatus != null) {
                    purchaseStatusListReady(purchaseStatus)
                }
            }

            override fun restoreDidComplete(purchaseStatus: List<PurchaseStatus>?) {
                Log.d("TAG", "list size" + purchaseStatus?.size)
                if (purchaseStatus != null) {
                    purchaseStatusListReady(purchaseStatus)
                }
            }
        }


    /**
     * The third argument of each entry marks it as a subscription; this list is sent to the
     * manager on init and again by setProductRequest.
     */
    private val productRequest: List<ProductRequest> = listOf(
        ProductRequest("1monthsub", "1monthsubs", "subs"),
        ProductRequest("6monthssub", "6monthssub", "subs"),
        ProductRequest("12monthssub", "12monthssub", "subs")
    )

    fun setOnPaymentListener(listener: OnSubscriptionListener?) {
        this.listener = listener
    }

    fun initPurchaseManager(activity: Activity) {
        Log.d("TAG", "initPurchaseManager")

        purchaseManager = PurchaseManager.getInstance(activity)
        purchaseManager?.setProductRequest(productRequest)
        // The shared observer is detached before it is attached, so calling init again does not
        // depend on whether it was already registered.
        removeObserver()
        addObserver()
        restorePurchaseManager()
    }

    fun addObserver() {
        purchaseManager?.addObserver(purchaseManagerObserver)
    }

    fun restorePurchaseManager() {
        purchaseManager?.restore()
    }

    fun removeObserver() {
        purchaseManager?.removeObserver(purchaseManagerObserver)
    }

    /**
     * Picks the result event. PURCHASED gives the success event, a non-purchased status whose
     * error id is 1 gives the cancel event, and anything else stays the error event, including a
     * status whose error lookup throws. It then sends the purchase-call event and the result
     * event, both with the same Source, Place and Bundle.
     */
    private fun handleAnalyticsEvent(purchaseStatus: PurchaseStatus) {
        var event = EVENT_ERROR_PURCHASE
        if (purchaseStatus.state == PurchaseStatus.State.PURCHASED) {
            event = EVENT_SUCCESS_PURCHASE
        } else {
            try {
                if (purchaseStatus.error.errorId == 1)
                    event = EVENT_CANCEL_PURCHASE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        Log.d("TAG", "event = $event")
        val key = purchaseStatus.purchaseProduct.key
        // Example: with valueOfferPlace "start" and product key K, both events carry
        // Source=start_offer, Place=start, Bundle=K; with "settings" they carry Source=offer,
        // Place=settings.
        if (valueOfferPlace == "start") {
            logEvent(
                EVENT_CALLING_PURCHASE,
                KEY_SOURCE,
                VALUE_START_OFFER,
                KEY_OFFER_PLACE,
                valueOfferPlace,
                KEY_BUNDLE,
                key
            )
            logEvent(
                event,
                KEY_SOURCE,
                VALUE_START_OFFER,
                KEY_OFFER_PLACE,
                valueOfferPlace,
                KEY_BUNDLE,
                key
            )
        } else {
            logEvent(
                EVENT_CALLING_PURCHASE,
                KEY_SOURCE,
                VALUE_OFFER,
                KEY_OFFER_PLACE,
                valueOfferPlace,
                KEY_BUNDLE,
                key
            )
            logEvent(
                event,
                KEY_SOURCE,
                VALUE_OFFER,
                KEY_OFFER_PLACE,
                valueOfferPlace,
                KEY_BUNDLE,
                key
            )
        }
    }

    private fun purchaseStatusReady(purchaseStatus: PurchaseStatus) {
        handleAnalyticsEvent(purchaseStatus)

        if (purchaseStatus.state == PurchaseStatus.State.PURCHASED) {
            listener?.onSubscriptionPurchased()
        }
    }

    /**
     * An empty list reports not purchased once, and both loops below then do nothing.
     */
    private fun purchaseStatusListReady(purchaseStatusList: List<PurchaseStatus>) {
        if (purchaseStatusList.isEmpty()) {
            listener?.onSubscriptionNotPurchased()
        }

        // Reports the trial flag of each status up to and including the first one without a trial
        run {
            var i = 0
            val lastIndex = purchaseStatusList.size - 1
            while (i <= lastIndex) {
                val isTrialPeriod = purchaseStatusList[i].isTrialPeriod()
                if (!isTrialPeriod) {
                    listener?.isTrialActive(isTrialPeriod)
                    break
                }
                listener?.isTrialActive(isTrialPeriod)
                i++
            }
        }
        // Scans in order up to the first PURCHASED status, and each earlier status triggers
        // onSubscriptionNotPurchased. So [X, Y, PURCHASED] gives two not-purchased calls and then
        // one purchased call, while a list with no purchase gives one not-purchased call per
        // status.
        var i = 0
        val lastIndex = purchaseStatusList.size - 1
        while (i <= lastIndex) {
            if (purchaseStatusList[i].state == PurchaseStatus.State.PURCHASED) {
                listener?.onSubscriptionPurchased()
                break
            } else {
                listener?.onSubscriptionNotPurchased()
            }
            i++
        }
    }

    fun setProductRequest() {
        purchaseManager?.setProductRequest(productRequest)
    }

    interface OnSubscriptionListener {
        fun onSubscriptionPurchased()
        fun onSubscriptionNotPurchased()
        fun isTrialActive(trialActive: Boolean)
    }
}
