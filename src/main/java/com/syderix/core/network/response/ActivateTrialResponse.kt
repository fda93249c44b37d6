package com.syderix.core.network.response

import androidx.annotation.Keep

/** trial_period_in_seconds: how long the free trial that has just started lasts. */
@Keep
class ActivateTrialResponse(val trial_period_in_seconds: Long)
