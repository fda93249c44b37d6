/*
 * Shows a non-cancelable loading indicator tagged RateUs through ScreenTracker.Analytics.
 */
package app.tracking

import app.util2.ScreenTracker
import com.zenlador.app.view.home.HomeActivity

class RateUsPrimaryAction(private val activity: HomeActivity) : () -> Unit {
  override fun invoke() {
    ScreenTracker.Analytics.showLoadingNonCancelable(activity, "RateUs")
  }
}
