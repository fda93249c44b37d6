package com.syderix.core.network.response

import androidx.annotation.Keep
import com.syderix.core.model.TrackedAccount

@Keep
class LoadResponse(
    val allTrackedAccounts: ArrayList<TrackedAccount> = arrayListOf(),
    val need_whats_app_connection: Boolean = false,
    val tracked_whatsapp_accounts: ArrayList<TrackedAccount>? = null,
    val has_accepted_current_tos: Boolean = true
)
