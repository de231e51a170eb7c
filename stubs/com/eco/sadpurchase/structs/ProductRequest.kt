// Stand-in for the com.eco.sadpurchase billing SDK's product request, which no registry serves.
package com.eco.sadpurchase.structs

/**
 * One product to ask the store for: offer id, product id and product type ("subs").
 */
class ProductRequest(val offerId: String, val productId: String, val type: String)
