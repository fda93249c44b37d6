/*
 * Immutable bundle of subscription data: active and available store products, an optional current
 * plan, a management link and an identifier.
 */
package com.syderix.core.model

import android.net.Uri

import androidx.annotation.Keep

import com.revenuecat.purchases.models.StoreProduct

import java.util.ArrayList

@Keep
data class OfferingsResult(
    val activeProducts: ArrayList<StoreProduct>,
    val availableProducts: ArrayList<StoreProduct>,
    val currentPlan: PremiumPlan?,
    val managementURL: Uri?,
    val identifier: String
)
