/*
 * Marks the user as rated, so checkTrialExpired's isRated check blocks the prompt.
 */
package app.tracking

import com.zenlador.app.view.home.HomeActivity

class RateUsDeclineAction(private val activity: HomeActivity) : () -> Unit {
  override fun invoke() {
    activity.viewModel.prefsHelper.markRated()
  }
}
