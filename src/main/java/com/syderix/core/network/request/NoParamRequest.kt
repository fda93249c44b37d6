package com.syderix.core.network.request

import androidx.annotation.Keep

import com.syderix.core.model.DeviceConfig

@Keep
class NoParamRequest(deviceConfig: DeviceConfig?) : AbstractRequest(deviceConfig)
