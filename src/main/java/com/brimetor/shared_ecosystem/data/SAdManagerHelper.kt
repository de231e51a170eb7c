/*
 * Connects the SadManager ad library to the app: constructing the helper registers one listener
 * with SadManager. That listener places standard banners into the LinearLayout given to
 * setViewContainerForBanner, logs show and close analytics for full-screen offers, and forwards
 * start-offer opening and closing to the AdsCallback. Other listener events are only written to
 * Logcat. The PurchaseManagerCallback receives a delayed banner notification and the banner
 * close-button click. Both callbacks are read when each event fires, so setting them after
 * construction still affects later events.
 */
package com.brimetor.shared_ecosystem.data

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.eco.sadmanager.SAdManagerListener
import com.eco.sadmanager.SadManager

class SAdManagerHelper {
    private var callback: PurchaseManagerCallback? = null
    fun setCallback(callback: PurchaseManagerCallback) {
        this.callback = callback
    }

    private var sAdManagerListener: SAdManagerListener? = null
    private var viewContainer: LinearLayout? = null
    /**
     * Used only as the Place parameter of generic offer events; start-offer events do not carry
     * it.
     */
    var valueOfferPlace: String = "start_offer"
    /**
     * Bound to the main looper, so the delayed banner callback runs on the UI thread whichever
     * thread schedules it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var adsCallback: AdsCallback? = null

    private fun initSAdManagerListener() {
        Log.d("ECOSYSTEM", "initSAdManagerListener()")
        // Runs during construction, when callback is still null, but the runnable reads callback
        // only after 5000 ms, so a setCallback call within that time still receives this
        // notification.
        callShowBanner()
        sAdManagerListener = object : SAdManagerListener {
            override fun contentIsReady(list: List<Map<String, Map<String, Any>>>) {
                Log.d("ECOSYSTEM", "contentIsReady")
            }

            override fun contentViewIsFailedToShow(name: String, exception: RuntimeException) {
                Log.d("ECOSYSTEM", "contentViewIsFailedToShow$name")
            }

            override fun fullScreenContentWillAppear(
                offerType: String?,
                extra: String?
            ) {
                // A null offer type skips analytics, and its start-offer comparison is false, so
                // only the log line runs.
                if (offerType != null) {
                    handleAnalyticsEvent(EVENT_SHOW_OFFER, offerType)
                }
                if (offerType == VALUE_START_OFFER) {
                    adsCallback?.startOfferOpen()
                }
                Log.d("ECOSYSTEM", "fullScreenContentWillAppear$offerType")
            }

            override fun fullScreenContentDidDisappear(offerType: String) {
                handleAnalyticsEvent(EVENT_CLOSE_OFFER, offerType)
                if (offerType == VALUE_START_OFFER) {
                    adsCallback?.startOfferClose()
                }
                Log.d("ECOSYSTEM", "fullScreenContentDidDisappear$offerType")
            }

            override fun rewardedVideoIsReadyToShow() {
                Log.d("ECOSYSTEM", "rewardedVideoIsReadyToShow")
            }

            override fun rewardedVideoIsFailedToShow(exception: RuntimeException) {
                Log.d("ECOSYSTEM", "rewardedVideoIsFailedToShow")
            }

            override fun rewardedVideoWillAppear() {
                Log.d("ECOSYSTEM", "rewardedVideoWillAppear")
            }

            override fun rewardedVideoDidDisappear(rewarded: Boolean) {
                Log.d("ECOSYSTEM", "rewardedVideoDidDisappear")
            }

            override fun nativeContentIsReadyToShow(list: List<String>) {
                Log.d("ECOSYSTEM", "nativeContentIsReadyToShow")
            }

            override fun nativeContentWillAppear(name: String) {
                Log.d("ECOSYSTEM", "nativeContentWillAppear$name")
            }

            override fun nativeContentDidDisappear(name: String) {
                Log.d("ECOSYSTEM", "nativeContentDidDisappear$name")
            }

            override fun nativeCloseButtonClicked(name: String) {
                Log.d("ECOSYSTEM", "nativeCloseButtonClicked$name")
            }

            override fun nativeContentNeedClose(name: String?) {}
            override fun standardBannerIsReadyToShow(
                view: View,
                map: Map<String, Any>
            ) {
                Log.d("ECOSYSTEM", "override fun standardBannerIsReadyToShow")
                // A banner that becomes ready while no container is set is not presented.
                viewContainer?.let {
                    Log.d("ECOSYSTEM", "SadManager.presentStandardBannerWithParameters")
                    SadManager.presentStandardBannerWithParameters(view, it, map)
                }
            }

            override fun standardBannerCloseButtonClicked() {
                Log.d("ECOSYSTEM", "standardBannerCloseButtonClicked")
                callback?.logEventAdsCrossCallback()
            }
        }
        SadManager.addSAdManagerListener(sAdManagerListener)
    }

    /**
     * Each call schedules one more delayed notification, so setting the container twice gives two
     * extra logEventShowBannerCallback calls five seconds later, besides the one from
     * construction.
     */
    fun setViewContainerForBanner(_viewContainer: LinearLayout?) {
        Log.d("ECOSYSTEM", "setViewContainerForBanner")
        viewContainer = _viewContainer
        callShowBanner()
    }

    fun setAdsCallback(_adsCallback: AdsCallback) {
        adsCallback = _adsCallback
    }

    private fun callShowBanner() {
        handler.postDelayed({
            callback?.logEventShowBannerCallback()
        }, 5000)
    }

    /**
     * Offer types other than the two known values log nothing; for example, "offer" with
     * valueOfferPlace "main" sends Source=offer and Place=main.
     */
    private fun handleAnalyticsEvent(event: String, offerType: String) {
        if (offerType == VALUE_START_OFFER) {
            logEvent(event, KEY_SOURCE, VALUE_START_OFFER)
        } else if (offerType == VALUE_OFFER) {
            logEvent(
                event,
                KEY_SOURCE,
                VALUE_OFFER,
                KEY_OFFER_PLACE,
                valueOfferPlace
            )
        }
    }


    init {
        initSAdManagerListener()
    }
}
