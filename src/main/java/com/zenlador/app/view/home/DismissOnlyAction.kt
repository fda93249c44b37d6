/*
 * Stateless dialog callback whose sole effect is to dismiss the given alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment

object DismissOnlyAction : (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        alert.dismiss()
    }
}
