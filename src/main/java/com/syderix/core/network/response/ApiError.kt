/*
 * Describes an error returned by the API: its message and title, a label key, and how a button
 * should look and what it should do. Every field except message and title defaults to an empty
 * string when it is not given. The companion holds the label keys to compare against. Action and
 * ButtonType hold the strings expected in action and button_type.
 */
package com.syderix.core.network.response

import androidx.annotation.Keep

@Keep
class ApiError(
        var message: String?,
        var title: String?,
        var label: String = "",
        var button_text: String? = "",
        var button_type: String? = "",
        var action: String? = "",
        var pachol_id: String = "",
        var url: String? = ""
) {
    /**
     * Most values are error_title keys, but NETWORK is plain text. REQUEST_NOT_PROCESSED and
     * LABEL_REQUEST_NOT_PROCESSED hold the same string, so a check against either matches the same
     * error.
     */
    companion object {
        const val NOT_A_USER = "error_title.username_owned_by_channel_or_group"
        const val INVALID_USERNAME = "error_title.invalid_username"
        const val INVALID_PHONE_NUMBER = "error_title.telegram_user_not_found"
        const val LABEL_TRACKING_NOT_PAUSED = "error_title.track_status_is_not_paused"
        const val LABEL_TRACKING_PAUSED = "error_title.track_status_is_not_active"
        const val SUBSCRIPTION_NEEDED_EXPIRED =  "error_title.subscription_needed_expired"
        const val FREE_TRIAL_ACTIVATION_NEEDED = "error_title.free_trial_activation_needed"
        const val HIGHER_SUBSCRIPTION_NEEDED =  "error_title.higher_subscription_needed"
        const val TRIAL_USED_BEFORE = "error_title.free_trial_used_before"
        const val NETWORK = "Connection Error"
        const val REQUEST_NOT_PROCESSED = "error_title.request_has_not_been_processed_yet"
        const val LABEL_REQUEST_NOT_PROCESSED = "error_title.request_has_not_been_processed_yet"
    }

    @Keep
    object Action {
        /**
         * Values expected in the action field.
         */
        const val RETRY = "RETRY"
        const val PURCHASE_NEEDED = "PURCHASE_NEEDED"
        const val HIGHER_PLAN_NEEDED = "HIGHER_PLAN_NEEDED"
        const val NONE = "NONE"
        const val SUPPORT = "SUPPORT"
        const val BROWSER = "BROWSER"
    }

    @Keep
    object ButtonType {
        /**
         * Values expected in the button_type field.
         */
        const val GREEN = "GREEN"
        const val RED = "RED"
        const val BLUE = "BLUE"
        const val YELLOW = "YELLOW"
    }
}
