package com.brimetor.shared_ecosystem.data

/**
 * Told when the start offer opens and closes.
 */
interface AdsCallback {
    fun startOfferOpen()
    fun startOfferClose()
}
