/*
 * Holds a privacy policy body, which privacyReviewFromString parses from a JSON string through
 * GsonHelper.
 */
package com.syderix.core.model

import androidx.annotation.Keep

import java.io.Serializable

import json.GsonHelper

@Keep
data class PrivacyReview(
    val privacy_policy_body: String,
    ) : Serializable

fun privacyReviewFromString(json: String): PrivacyReview {
    return GsonHelper().fromJson(PrivacyReview::class.java, json)
}
