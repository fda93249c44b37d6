/*
 * Once per timer tick, computes the time left until userManager.lastSyncTime and posts it to
 * trialCountdown as colon-separated text, or the TRIAL_ENDED name once that moment is reached.
 */
package app.tracking

import app.util2.AppUtils
import app.util2.toDisplayText
import java.util.Calendar
import java.util.TimerTask
import subscription.SubscriptionStatus

class TrialCountdownTask(private val viewModel: HomeViewModel) : TimerTask() {
  override fun run() {
    // Does nothing while no one observes the countdown; the timer keeps firing.
    if (viewModel.trialCountdown.hasActiveObservers()) {
      val diff = Calendar.getInstance().let {
        viewModel.userManager.lastSyncTime - it.time.time
      }

      if (diff <= 0) {
        viewModel.trialCountdown.postValue(SubscriptionStatus.State.TRIAL_ENDED.name)
        return
      }

      // Whole seconds, e.g. 90,500 ms becomes 90.
      val diffInSec = diff / 1000
      // Remaining time as colon-separated text
      viewModel.trialCountdown.postValue(AppUtils.run {
        formatDuration(splitDuration(diffInSec), false)
          .replace("h", ":")
          .replace("m", ":")
          .replace("s", "")
          .toDisplayText()
      })
    }
  }
}
