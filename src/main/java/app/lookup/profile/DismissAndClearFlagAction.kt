/*
 * Dialog action that first dismisses the dialog it receives, then calls the owner's trackAccount
 * with false.
 */
package app.lookup.profile

import app.alert.AlertDialogFragment

class DismissAndClearFlagAction(
    private val owner: ProfileSummaryFragment
) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
        owner.trackAccount(false)
    }
}
