/*
 * Closes the splash screen; SplashActivity passes it as the error alert's dismiss callback.
 */
package com.zenlador.app.view.splash

class FinishSplashAction(val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
