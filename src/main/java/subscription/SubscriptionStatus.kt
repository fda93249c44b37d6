/*
 * Holds subscription state built from RevenueCat CustomerInfo together with flags kept in
 * SharedPreferences. updateFromPurchase sets activeEntitlement, earliestEntitlement and the status
 * flow in one pass. capacity reads activeEntitlement, so it reflects only the latest update. For a
 * customer without entitlements, setHasUsedTrial must run before updateFromPurchase to get
 * TRIAL_ENDED rather than NEW. Preference writes use apply, so they reach disk asynchronously.
 */
package subscription

import android.content.SharedPreferences
import app.analytics.AnalyticsHelper
import app.util2.PurchaseUtils
import app.util2.PurchaseUtils.isTrialEntitlement
import app.util2.setIfChanged
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import kotlinx.coroutines.flow.MutableStateFlow

class SubscriptionStatus(
    val prefs: SharedPreferences,
    val analytics: AnalyticsHelper
) {
    var lastSyncTime: Long = 0L
    var retryCount = 0
    var lastErrorCode: Int = 0
    /**
     * Delegates to muteUntil, so both names read and write the same bMuteUntil preference.
     */
    var expiryTime: Long by this::muteUntil
    var earliestEntitlement: EntitlementInfo? = null
    val status = MutableStateFlow(State.Unknown)
    val activeSubscriptions = ArrayList<String>()
    var trackingCount = 0

    /** 0 when notifications are on, -1 when muted for ever, else the end in epoch seconds. */
    var muteUntil: Long
        get() = prefs.getLong("bMuteUntil", 0L)
        set(value) = prefs.edit().putLong("bMuteUntil", value).apply()

    var activeEntitlement: EntitlementInfo? = null

    /** How many accounts the active entitlement allows; 0 without one. */
    val capacity: Int
        get() = activeEntitlement?.let { PurchaseUtils.getEntitlementNumber(it) } ?: 0

    fun isUserLoggedIn(): Boolean = prefs.getBoolean("bIsUserLoggedIn", false)

    fun getUserHashId(): String {
        return prefs.getString("bUserHashId", "") ?: ""
    }

    fun setToken(token: String?) {
        prefs.edit().putString("bGetToken", token).apply()
    }

    fun setHasUsedTrial(hasUsedTrial: Boolean) {
        prefs.edit().putBoolean("bHasUsedTrial", hasUsedTrial).apply()
    }

    fun setRefreshToken(refreshToken: String?) {
        prefs.edit().putString("bRefreshToken", refreshToken).apply()
    }

    fun updateFromPurchase(purchaseInfo: CustomerInfo) {
        activeSubscriptions.addAll(purchaseInfo.activeSubscriptions)
        // Takes whichever active entitlement comes last in the map's iteration order, or null when
        // none is active.
        activeEntitlement = purchaseInfo.entitlements.active.values.lastOrNull()
        // Sorted ascending by expiration time, with a null date counted as -1 so it sorts first:
        // dates null, 100 and 50 give null, 50, 100, and first() is the null-dated one.
        val sortedEntitlements = purchaseInfo.entitlements.all.values.sortedWith(ExpirationComparator())
        if (sortedEntitlements.isEmpty()) {
            // With no entitlement at all, only the stored bHasUsedTrial flag separates a lapsed
            // trial from a new customer.
            if (prefs.getBoolean("bHasUsedTrial", false)){
                status.setIfChanged(State.TRIAL_ENDED)
            }else{
                status.setIfChanged(State.NEW)
            }
        } else {
            earliestEntitlement = sortedEntitlements.first()
            if (purchaseInfo.entitlements.active.isNotEmpty()) {
                analytics.setUserProperty(
                    "active_entitlement", purchaseInfo.entitlements.active.values.lastOrNull()?.identifier ?: ""
                )
                // TRIAL only when every active entitlement is a trial; one non-trial entitlement
                // among them yields SUBSCRIBED.
                val allTrials = purchaseInfo.entitlements.active.values.all { e -> isTrialEntitlement(e) }
                if (allTrials)
                    status.setIfChanged(State.TRIAL)
                else
                    status.setIfChanged(State.SUBSCRIBED)
            } else {
                val entitlement = earliestEntitlement
                // With nothing active, the earliest-expiring entitlement decides whether a trial
                // or a subscription has ended.
                if (entitlement != null && isTrialEntitlement(entitlement)) {
                    status.setIfChanged(State.TRIAL_ENDED)
                } else {
                    status.setIfChanged(State.SUBSCRIPTION_ENDED)
                }
            }
        }
    }

    enum class State {
        Unknown, NEW, TRIAL, SUBSCRIBED, TRIAL_ENDED, SUBSCRIPTION_ENDED
    }

    class ExpirationComparator : Comparator<EntitlementInfo> {
        override fun compare(o1: EntitlementInfo, o2: EntitlementInfo): Int {
            return (o1.expirationDate?.time ?: -1L).compareTo((o2.expirationDate?.time ?: -1L))
        }
    }
}
