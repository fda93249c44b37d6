/*
 * Stateless dialog callback, shared as a single object, that only dismisses the dialog passed to
 * it.
 */
package com.zenlador.app.view.accountDetails

import app.alert.AlertDialogFragment

import kotlin.Function1

object DismissDialog : Function1<AlertDialogFragment, Unit > {

    override operator fun invoke(dialog: AlertDialogFragment) {
        dialog.dismiss()
    }
}
