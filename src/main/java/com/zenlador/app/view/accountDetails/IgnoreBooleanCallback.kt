package com.zenlador.app.view.accountDetails

import kotlin.jvm.functions.Function1

/**
 * Boolean callback that deliberately does nothing.
 */
object IgnoreBooleanCallback : Function1<Boolean, Unit> {
    override operator fun invoke(value: Boolean) {

    }
}
