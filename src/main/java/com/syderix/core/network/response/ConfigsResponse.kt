package com.syderix.core.network.response

import androidx.annotation.Keep

@Keep
class ConfigsResponse(
    var is_stable_version: Boolean = false,
    var has_forced_update: Boolean = false,
    var has_soft_update: Boolean = false,
    var update_url: String? = null,
    var privacy_policy_url: String? = null,
    var terms_of_service_url: String? = null,
    var privacy_policy_in_app_url: String? = null,
    var terms_of_service_in_app_url: String? = null,
    var community_channel_link: String? = null,
    var why_to_link_wa_url: String? = null,
    var terms_of_service_version: String? = null,
    /** How long the free trial lasts; the free-trial paywall names it before it starts. */
    var free_trial_period_in_seconds: Long = -1
)
