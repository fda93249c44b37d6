/*
 * Pairs a RevenueCat entitlement with its store product, which may be absent.
 */
package com.syderix.core.model

import androidx.annotation.Keep

import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.models.StoreProduct

@Keep
class PremiumPlan(
    val entitlement: EntitlementInfo,
    val product: StoreProduct?
)
