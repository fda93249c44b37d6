package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

/**
 * Base of every request body: the device's description under "device", then the request's own
 * parameters.
 */
@Keep
abstract class AbstractRequest(private val device: DeviceConfig?) {
    private val params = LinkedHashMap<String, Any>()

    fun putParam(key: String, value: Any) {
        params[key] = value
    }

    fun requestParams(): Map<String, Any> {
        val body = LinkedHashMap<String, Any>()
        device?.let {
            body["device"] = mapOf(
                "uuid" to it.uuid,
                "platform" to it.platform,
                "bundle_id" to it.bundleId,
                "os_version" to (it.osVersion ?: ""),
                "time_zone" to it.timeZone,
                "language" to it.language,
                "app_version" to it.appVersion,
                "app_build_number" to it.appBuildNumber,
                "asset_version" to it.assetVersion,
                "manufacturer" to (it.manufacturer ?: ""),
                "country_code" to it.countryCode,
                "device_model" to it.deviceModel
            )
        }
        body.putAll(params)
        return body
    }
}
