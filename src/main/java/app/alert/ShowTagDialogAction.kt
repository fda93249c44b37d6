/*
 * Shows the paywall unless it already appears to be on top, and dismisses the alert in every case.
 */
package app.alert

import androidx.fragment.app.FragmentManager
import app.paywall.PaywallFragment

class ShowTagDialogAction(private val fragmentManager: FragmentManager) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        // With no fragments, lastOrNull gives null, which never equals the paywall tag, so the
        // paywall is shown.
        if (fragmentManager.fragments.lastOrNull()?.tag != PaywallFragment::class.java.simpleName) {
            PaywallFragment.Factory.newInstance(IgnoreBooleanAction, null).show(fragmentManager, PaywallFragment::class.java.simpleName)
        }
        dialog.dismiss()
    }
}
