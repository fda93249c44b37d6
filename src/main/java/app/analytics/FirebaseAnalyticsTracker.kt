/*
 * Turns calls on the AnalyticsHelper interface into Firebase Analytics events. Each method picks a
 * fixed event name and builds a string-to-string map, which logEvent copies into a Bundle. Numbers
 * and booleans are converted with toString, so every parameter reaches Firebase as text. User ID
 * and user properties skip logEvent and go straight to Firebase, and properties are also copied to
 * RevenueCat attributes through Purchases.sharedInstance, so Purchases must be configured before
 * those two methods run.
 */
package app.analytics

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Purchases
import org.json.JSONObject

/**
 * Holds no state beyond the given Firebase instance, so no call depends on an earlier one.
 */
class FirebaseAnalyticsTracker (val firebaseAnalytics: FirebaseAnalytics) :
    AnalyticsHelper {
    override fun setUserId(identifier: String) {
        firebaseAnalytics.setUserId(identifier)
    }

    override fun trackPageEvent(livePage: Int, event: String) {
        logEvent(event, hashMapOf("page_index" to livePage.toString()))
    }

    override fun trackMainAddProfile(totalCapacity: Int, usedCapacity: Int) {
        // remaining_capacity is worked out here, not passed in: total 5 and used 2 send "3".
        // Nothing clamps the result, so used above total sends a negative number.
        logEvent(
            "main_add_profile", hashMapOf(
                "total_capacity" to totalCapacity.toString(),
                "remaining_capacity" to (totalCapacity - usedCapacity).toString()
            )
        )
    }

    override fun trackLookupTrack(lastSeen: String, photoCount: String) {
        // last_seen is lowercased with Kotlin's locale-invariant rule, so "Online" and "ONLINE"
        // become the same value; the other lookup and find events do the same.
        logEvent(
            "lookup_track", hashMapOf(
                "last_seen" to lastSeen.lowercase(),
                "photo_count" to photoCount.toString(),
            )
        )
    }

    override fun trackDetailsFilterSwitch(type: String) {
        logEvent("details_filter_switch", hashMapOf("type" to type))
    }

    override fun trackDetailsProfileChanges(type: String) {
        logEvent("details_profile_changes_cell", hashMapOf("type" to type))
    }

    override fun trackDetailsTabSwitch(type: String) {
        logEvent("details_tab_switch", hashMapOf("type" to type))
    }

    override fun trackDetailsNotifSetting() {
        logEvent("details_notif_setting", hashMapOf())
    }

    override fun trackDetailsGallery(totalPhotos: String, deletedTotalPhotos: String) {
        logEvent(
            "details_gallery", hashMapOf(
                "total_photos" to totalPhotos,
                "total_deleted_photos" to deletedTotalPhotos
            )
        )
    }

    override fun trackSettingsPrivacy() {
        logEvent("settings_privacy", hashMapOf())
    }

    override fun trackLookupSuccess(lastSeen: String, photoCount: String) {
        logEvent(
            "lookup_track_success_res", hashMapOf(
                "last_seen" to lastSeen.lowercase(),
                "photo_count" to photoCount.toString(),
            )
        )
    }

    override fun trackLookupFailed(lastSeen: String, photoCount: String) {
        // The reason parameter is always "trial_expired" whatever the caller passes, unlike
        // trackFindFailed, which forwards its argument.
        logEvent(
            "lookup_track_failed_res", hashMapOf(
                "last_seen" to lastSeen.lowercase(),
                "photo_count" to photoCount.toString(),
                "reason" to "trial_expired"
            )
        )
    }

    override fun trackFindFailed(reason: String) {
        logEvent(
            "find_failed_res", hashMapOf(
                "reason" to reason
            )
        )
    }

    override fun trackLookupNameEdit() {
        logEvent("lookup_name_edit", hashMapOf())
    }

    override fun trackLookupClose(lastSeen: String, photoCount: String) {
        logEvent(
            "lookup_close", hashMapOf(
                "last_seen" to lastSeen.lowercase(),
                "photo_count" to photoCount.toString(),
            )
        )
    }

    override fun trackMainDeleteUserSuccess(
        rowIndex: Int,
        totalCapacity: Int,
        usedCapacity: Int,
        isLimited: Boolean
    ) {
        // isLimited is reported under the key is_paused as "true" or "false".
        logEvent(
            "main_delete_user_success", hashMapOf(
                "used_capacity" to usedCapacity.toString(),
                "total_capacity" to totalCapacity.toString(),
                "row_index" to rowIndex.toString(),
                "is_paused" to isLimited.toString(),
            )
        )
    }

    /**
     * Takes usedCapacity before totalCapacity, the reverse of trackMainDeleteUserSuccess, so a
     * caller that swaps them sends the two values under the wrong keys.
     */
    override fun trackMainProfileCell(
        rowIndex: Int,
        usedCapacity: Int,
        totalCapacity: Int,
        isLimited: Boolean
    ) {
        logEvent(
            "main_profile_cell", hashMapOf(
                "used_capacity" to usedCapacity.toString(),
                "total_capacity" to totalCapacity.toString(),
                "row_index" to rowIndex.toString(),
                "is_paused" to isLimited.toString(),
            )
        )
    }

    override fun trackFindSuccess(lastSeen: String, photoCount: String) {
        logEvent(
            "find_success_res", hashMapOf(
                "last_seen" to lastSeen.lowercase(),
                "photo_count" to photoCount.toString(),
            )
        )
    }

    override fun trackFindNext(findType: String, isLimited: Boolean?) {
        // The map's type is inferred as HashMap<String, String>, so the optional key can be added
        // later; a null isLimited leaves is_valid out rather than sending "null".
        val map = hashMapOf("find_type" to findType)
        if (isLimited != null) {
            map["is_valid"] = isLimited.toString()
        }
        logEvent(
            "find_next", map
        )
    }

    override fun trackNotifBellSwitched(isEnabled: Boolean) {
        logEvent(
            "notif_bell_switched", hashMapOf(
                "type" to if (isEnabled) "on" else "off",
            )
        )
    }

    override fun trackSettingsSupport() {
        logEvent("settings_support", hashMapOf())
    }

    override fun trackSettingsTerms() {
        logEvent("settings_terms", hashMapOf())
    }

    override fun trackRemoveUserContinue() {
        logEvent("remove_user_continue", hashMapOf())
    }

    override fun trackWaLinkDetected() {
        logEvent("wa_link_detected", hashMapOf())
    }

    override fun onWaUnlinkDetected() {
        logEvent("wa_un_link_detected", hashMapOf())
    }

    override fun trackSoftUpdatePresented() {
        logEvent("soft_update_presented", hashMapOf())
    }

    override fun trackForceUpdatePresented() {
        logEvent("force_update_presented", hashMapOf())
    }

    override fun trackSoftUpdateContinue() {
        logEvent("soft_update_continue", hashMapOf())
    }

    override fun trackSoftUpdateDismiss() {
        logEvent("soft_update_dismiss", hashMapOf())
    }

    override fun trackForceUpdateContinue() {
        logEvent("force_update_continue", hashMapOf())
    }

    override fun trackForceUpdateDismiss() {
        logEvent("force_update_dismiss", hashMapOf())
    }

    /**
     * Each entry becomes its own Firebase user property, then the whole map goes to RevenueCat in
     * one call.
     */
    override fun setUserProperties(properties: HashMap<String, String>) {
        properties.entries.forEach {
            firebaseAnalytics.setUserProperty(it.key, it.value)
        }
        Purchases.sharedInstance.setAttributes(properties)

    }

    override fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(
            key, value
        )
        // The single pair is wrapped in a map because setAttributes takes a map.
        Purchases.sharedInstance.setAttributes(hashMapOf(key to value))
    }

    /**
     * A new Bundle is built per call and each parameter is put as a string, so an empty map logs
     * the event with no parameters.
     */
    fun logEvent(
        event: String,
        params: HashMap<String, String>
    ) {
        with(JSONObject()) {
            firebaseAnalytics.logEvent(event, Bundle().apply {
                params.entries.forEach {
                    putString(it.key, it.value)
                    put(it.key, it.value)
                }
            })
        }
    }
}
