package com.brimetor.shared_ecosystem.data

/**
 * SAdManagerHelper calls these when the banner's close cross is tapped and when a banner is due.
 */
interface PurchaseManagerCallback {
    fun logEventAdsCrossCallback()
    fun logEventShowBannerCallback()
}
