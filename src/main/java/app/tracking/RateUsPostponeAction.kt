/*
 * Moves the launch stamp 48 hours into the future, so checkTrialExpired's more-than-three-days
 * test passes only six or more days from now.
 */
package app.tracking

import com.zenlador.app.view.home.HomeActivity
import logging.Logger
import java.util.Calendar

class RateUsPostponeAction(private val activity: HomeActivity) : () -> Unit {
  override fun invoke() {
    val s = activity.viewModel
    val cal = Calendar.getInstance()
    cal.add(Calendar.HOUR_OF_DAY, 48)
    val time = cal.time.time
    s.prefsHelper.setLaunchStamp(time)
    Logger.forest.log("rate us postponed!")
  }
}
