/*
 * Dialog callback that only dismisses whichever alert dialog it receives.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment

object DismissDialogAction2: (AlertDialogFragment) -> Unit {
    override fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
