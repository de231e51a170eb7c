// Stand-in for the com.eco.sadpurchase billing SDK's observer interface, which no registry serves.
package com.eco.sadpurchase

import com.eco.sadpurchase.structs.PurchaseProduct
import com.eco.sadpurchase.structs.PurchaseStatus

interface PurchaseManagerObserver {
    fun purchaseDidComplete(purchaseStatus: PurchaseStatus?)
    fun updatePurchaseProduct(purchaseProducts: List<PurchaseProduct>?)
    fun updateStatusDidComplete(purchaseStatus: List<PurchaseStatus>?)
    fun restoreDidComplete(purchaseStatus: List<PurchaseStatus>?)
}
