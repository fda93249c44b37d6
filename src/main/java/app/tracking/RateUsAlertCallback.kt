/*
 * Shows the rate-us prompt through the activity's notifier with primary, secondary and decline
 * actions, then dismisses the alert it was invoked with.
 */
package app.tracking

import app.alert.AlertDialogFragment
import com.zenlador.app.view.home.HomeActivity

class RateUsAlertCallback(private val activity: HomeActivity) : (AlertDialogFragment) -> Unit {
  override fun invoke(alert: AlertDialogFragment) {
    activity.notifier.showRateUsPrompt(
      activity,
      RateUsPrimaryAction(activity),
      RateUsSecondaryAction(activity),
      RateUsDeclineAction(activity)
    )
    alert.dismiss()
  }
}
