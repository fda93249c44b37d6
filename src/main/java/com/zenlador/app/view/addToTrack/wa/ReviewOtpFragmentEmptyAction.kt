/*
 * A shared no-op callback that does nothing when invoked and returns Unit.
 */
package com.zenlador.app.view.addToTrack.wa

object ReviewOtpFragmentEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
