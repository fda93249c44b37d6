/*
 * Stand-in for the billing service's client SDK (RevenueCat), which is not rebuilt here: it keeps
 * the configuration it is given and answers as for a user who has bought nothing.
 */
package com.revenuecat.purchases

import android.content.Context
import java.util.Date

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String, val appUserID: String?) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null

        fun appUserID(appUserID: String?): Builder = apply { this.appUserID = appUserID }

        fun build(): PurchasesConfiguration = PurchasesConfiguration(context, apiKey, appUserID)
    }
}

class EntitlementInfo(val identifier: String, val isActive: Boolean, val expirationDate: Date?)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

class CustomerInfo(val activeSubscriptions: Set<String>, val entitlements: EntitlementInfos)

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    var pushToken: String? = null
        private set
    var appsflyerID: String? = null
        private set
    val attributes = HashMap<String, String?>()

    fun setPushToken(token: String?) {
        pushToken = token
    }

    fun setAppsflyerID(id: String?) {
        appsflyerID = id
    }

    fun setAttributes(attributes: Map<String, String?>) {
        this.attributes.putAll(attributes)
    }

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases has not been configured")

        @JvmStatic
        val isConfigured: Boolean get() = instance != null

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}
