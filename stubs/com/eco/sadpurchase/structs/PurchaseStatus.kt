// Stand-in for the com.eco.sadpurchase billing SDK's purchase status, which no registry serves.
package com.eco.sadpurchase.structs

/**
 * The outcome of a purchase or restore for one product. errorId 1 means the buyer cancelled.
 */
class PurchaseStatus(
    val state: State,
    val purchaseProduct: PurchaseProduct,
    val error: PurchaseError = PurchaseError(0),
    private val trialPeriod: Boolean = false,
) {
    fun isTrialPeriod(): Boolean = trialPeriod

    enum class State { PURCHASED, PENDING }

    class PurchaseError(val errorId: Int)
}
