/*
 * Restore button action: casts its argument to AlertDialogFragment, starts the view model's
 * restore, then dismisses that dialog.
 */
package com.zenlador.app.view.settings

import app.alert.AlertDialogFragment

internal class RestorePurchaseAction(private val activity: SettingsActivity) : Function1<Any, Unit> {
    override fun invoke(`object`: Any) {
        val baseDialog = `object` as AlertDialogFragment
        activity.viewModel.restorePurchase()
        baseDialog.dismiss()
    }

}
