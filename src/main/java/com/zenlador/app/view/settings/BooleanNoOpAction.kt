/*
 * A serializable Boolean callback that ignores its argument and does nothing.
 */
package com.zenlador.app.view.settings

internal object BooleanNoOpAction : Function1<Boolean, Unit>, java.io.Serializable {
    override fun invoke(`object`: Boolean) {
    }
}
