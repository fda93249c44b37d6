/*
 * Stand-in for the billing SDK's product and transaction models (see stubs/com/revenuecat/purchases/Purchases.kt).
 */
package com.revenuecat.purchases.models

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class StoreProduct(val id: String, val price: Price, val description: String = "")

class StoreTransaction(val orderId: String?, val productIds: List<String>, val purchaseTime: Long)
