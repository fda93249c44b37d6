/*
 * Callback for an AlertDialogFragment that dismisses the dialog, then calls finish on the held
 * account details activity.
 */
package com.zenlador.app.view.accountDetails

import app.alert.AlertDialogFragment

import kotlin.Function1

class DismissAndFinishD(private val activity: AccountDetailsActivity) : Function1<AlertDialogFragment, Unit> {

    override operator fun invoke(d : AlertDialogFragment) {
        d.dismiss()
        activity.finish()
    }
}
