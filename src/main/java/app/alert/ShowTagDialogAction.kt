package app.alert

import androidx.fragment.app.FragmentManager
import app.paywall.PackagesBottomSheet
import app.paywall.PaywallFragment

class ShowTagDialogAction(private val fragmentManager: FragmentManager) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        if (fragmentManager.fragments.lastOrNull()?.tag != PackagesBottomSheet::class.java.simpleName) {
            PaywallFragment.Factory.newInstance(IgnoreBooleanAction, null).show(fragmentManager, PackagesBottomSheet::class.java.simpleName)
        }
        dialog.dismiss()
    }
}
