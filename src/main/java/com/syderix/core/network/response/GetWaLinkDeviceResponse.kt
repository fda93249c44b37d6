package com.syderix.core.network.response

import androidx.annotation.Keep

/** The page where WhatsApp is linked to this account, and the one-time code to enter there. */
@Keep
class GetWaLinkDeviceResponse(val verify_page_url: String, val otp: String)
