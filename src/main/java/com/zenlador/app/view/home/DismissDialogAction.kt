/*
 * Stateless dialog callback that only dismisses the alert passed to it.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment

object DismissDialogAction : (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        alert.dismiss()
    }
}
