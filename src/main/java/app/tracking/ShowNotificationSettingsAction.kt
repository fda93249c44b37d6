/*
 * Dismisses the alert, then shows the paywall bottom sheet on the activity, built with
 * IgnoreBooleanAction and null as its arguments.
 */
package app.tracking

import app.alert.AlertDialogFragment
import app.alert.IgnoreBooleanAction
import app.paywall.PaywallFragment
import com.zenlador.app.view.home.HomeActivity

class ShowNotificationSettingsAction(private val activity: HomeActivity): Function1<Any,Unit> {
    override fun invoke(p1: Any) {
        p1 as AlertDialogFragment
        p1.dismiss()
        PaywallFragment.Factory.newInstance(IgnoreBooleanAction, null)
            .show(activity.supportFragmentManager, "PackagesBottomSheet")
    }
}
