package com.zenlador.app.view.accountDetails

import kotlin.Function1

/**
 * Boolean callback that deliberately does nothing; serializable, as it goes into a fragment's
 * arguments.
 */
object IgnoreBooleanCallback : Function1<Boolean, Unit>, java.io.Serializable {
    override operator fun invoke(value: Boolean) {

    }
}
