// Stand-in for the com.eco.sadpurchase billing SDK's PurchaseManager, which no registry serves.
// Billing is not rebuilt: nothing is ever bought here, so restore() always reports no purchase.
package com.eco.sadpurchase

import android.app.Activity
import com.eco.sadpurchase.structs.ProductRequest
import com.eco.sadpurchase.structs.PurchaseStatus

class PurchaseManager private constructor() {
    private val observers = mutableListOf<PurchaseManagerObserver>()
    private var productRequest: List<ProductRequest> = emptyList()

    fun setProductRequest(productRequest: List<ProductRequest>) {
        this.productRequest = productRequest
    }

    fun addObserver(observer: PurchaseManagerObserver) {
        if (observer !in observers) observers.add(observer)
    }

    fun removeObserver(observer: PurchaseManagerObserver) {
        observers.remove(observer)
    }

    /**
     * Reports an empty restore (no purchase) to every observer.
     */
    fun restore() {
        observers.toList().forEach { it.restoreDidComplete(emptyList()) }
    }

    /**
     * For tests only; the app never calls it. Delivers a purchase result to the observers as if the
     * store had completed one.
     */
    fun completePurchaseForTest(purchaseStatus: PurchaseStatus) {
        observers.toList().forEach { it.purchaseDidComplete(purchaseStatus) }
    }

    companion object {
        private var instance: PurchaseManager? = null

        fun getInstance(activity: Activity): PurchaseManager =
            instance ?: PurchaseManager().also { instance = it }
    }
}
