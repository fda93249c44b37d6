/*
 * Hides the RateUs-tagged loading indicator, the same tag RateUsPrimaryAction uses to show it.
 */
package app.tracking

import app.util2.ScreenTracker
import com.zenlador.app.view.home.HomeActivity

class RateUsSecondaryAction(private val activity: HomeActivity) : () -> Unit {
  override fun invoke() {
    ScreenTracker.Analytics.hideLoading(activity, "RateUs")
  }
}
