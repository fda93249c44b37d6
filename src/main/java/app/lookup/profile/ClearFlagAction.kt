/*
 * Dialog action that ignores the dialog it receives and only calls the owner's trackAccount with
 * false.
 */
package app.lookup.profile

import app.alert.AlertDialogFragment

class ClearFlagAction(
    private val owner: ProfileSummaryFragment
) : (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        owner.trackAccount(false)
    }
}
