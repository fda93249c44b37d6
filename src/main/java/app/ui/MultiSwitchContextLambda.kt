package app.ui

import com.zenlador.app.util.MultiSwitch

class MultiSwitchContextLambda(private val multiSwitch: MultiSwitch) : Function0<Any?> {
    /**
     * Evaluated on each call, so it reads the switch's current context.
     */
    override fun invoke(): Any? = SwitchStyle.fromContext(multiSwitch.context)
}
