/*
 * Dialog callback that opens why_to_link_wa_url from the stored configs through an ACTION_VIEW
 * intent, then dismisses the alert.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import android.content.Intent
import android.net.Uri

class OpenWhyLinkWaUrlAction(val activity: HomeActivity) : (AlertDialogFragment) -> Unit {
    override fun invoke(alert: AlertDialogFragment) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.prefsHelper.getConfigs().why_to_link_wa_url)))
        alert.dismiss()
    }
}
