/*
 * Calls the tracker's non-cancelable loading call for the settings activity, tagged RateUs.
 */
package com.zenlador.app.view.settings

import app.util2.ScreenTracker

class RateUsAction(val activity: SettingsActivity)
    : () -> Unit {
    override fun invoke() {
        ScreenTracker.Analytics.showLoadingNonCancelable(activity, "RateUs")
    }
}
