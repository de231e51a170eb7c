// Stand-in for the com.eco.sadpurchase billing SDK's product, which no registry serves.
package com.eco.sadpurchase.structs

class PurchaseProduct(val key: String)
