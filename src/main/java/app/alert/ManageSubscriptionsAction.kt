/*
 * Opens the manage-subscriptions screen, starting from the fragment when one is given and
 * otherwise from the activity, and then dismisses the dialog.
 */
package app.alert

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity

class ManageSubscriptionsAction(
    private val fragment: Fragment?,
    private val activity: FragmentActivity?
) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        if (fragment != null) {
            ManageSubscriptionsActivity.Starter.startFromFragment(fragment, true)
        } else {
            // This branch is reached only when fragment is null, so activity must then be non-null
            // or !! throws before the dismiss.
            ManageSubscriptionsActivity.Starter.start(activity!!, true)
        }
        dialog.dismiss()
    }
}
