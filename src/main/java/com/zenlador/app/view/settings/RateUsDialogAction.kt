/*
 * Calls the tracker's hideLoading for the settings activity, using RateUsAction's RateUs tag.
 */
package com.zenlador.app.view.settings

import app.util2.ScreenTracker

class RateUsDialogAction(val activity: SettingsActivity)
    : () -> Unit {
    override fun invoke() {
        ScreenTracker.Analytics.hideLoading(activity, "RateUs")
    }
}
