// Stand-in for the com.eco.sadmanager ads SDK's listener interface, which no registry serves.
package com.eco.sadmanager

import android.view.View

interface SAdManagerListener {
    fun contentIsReady(list: List<Map<String, Map<String, Any>>>)
    fun contentViewIsFailedToShow(name: String, exception: RuntimeException)
    fun fullScreenContentWillAppear(offerType: String?, extra: String?)
    fun fullScreenContentDidDisappear(offerType: String)
    fun rewardedVideoIsReadyToShow()
    fun rewardedVideoIsFailedToShow(exception: RuntimeException)
    fun rewardedVideoWillAppear()
    fun rewardedVideoDidDisappear(rewarded: Boolean)
    fun nativeContentIsReadyToShow(list: List<String>)
    fun nativeContentWillAppear(name: String)
    fun nativeContentDidDisappear(name: String)
    fun nativeCloseButtonClicked(name: String)
    fun nativeContentNeedClose(name: String?)
    fun standardBannerIsReadyToShow(view: View, map: Map<String, Any>)
    fun standardBannerCloseButtonClicked()
}
