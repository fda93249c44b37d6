/*
 * Handles a tap on a tracked account row in the home list by choosing one of three outcomes. An
 * account with INVALID status gets a simple alert whose button removes the account. A WhatsApp
 * account gets a link-WhatsApp alert while the link view is visible. Every other tap opens account
 * details and logs an analytics event. The RecyclerView supplies resources and strings, while the
 * activity supplies the fragment manager, the account list and the user counts.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syderix.core.model.Status
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity

class HomeActivityAccountClickHandler(
    val view: RecyclerView,
    val activity: HomeActivity,
) : (TrackedAccount) -> Unit {
    override fun invoke(param: TrackedAccount) {
        when {
            // Status is checked first, so an invalid account shows the removal alert even when its
            // platform is WA.
            param.track_status == Status.INVALID -> {
                AlertDialogFragment.AlertFactory.createSimpleAlert(
                    view.resources,
                    view.context.getString(R.string.alert_invalid_phone_title), view.context.getString(R.string.alert_invalid_phone_content),
                    view.context.getString(R.string.alert_invalid_phone_button),
                    RemoveAccountConfirmAction(activity, param),
                ).show(activity.supportFragmentManager, "remove")
            }
            param.platform == TrackedAccount.Platform.WA -> {
                // Reads the visibility of the link_whatsapp layout: while it is VISIBLE, the tap
                // shows the link alert instead of opening details.
                val isGalmeLixShowing = (activity.findCachedViewById(R.id.link_whatsapp) as ConstraintLayout).visibility == View.VISIBLE
                if (isGalmeLixShowing) {
                    AlertDialogFragment.AlertFactory.createWhatsAppLinkAlert(
                        view.resources,
                        DismissAndRefreshAction(activity),
                        OpenWhyLinkWaUrlAction(activity),
                    ).show(activity.supportFragmentManager, "galmeLixAlert")
                } else {
                    AccountDetailsActivity.startForAccount(activity, param, param.is_tracking_paused)
                    // The row index comes from indexOf on trackedAccounts, so it is -1 if the
                    // account is no longer in that list.
                    activity.analyticsHelper.trackMainProfileCell(
                        activity.trackedAccounts.indexOf(param),
                        activity.userManager.trackingCount,
                        activity.userManager.capacity, param.is_tracking_paused,
                    )
                }
            }
            else -> {
                // Non-WA accounts that are not invalid take the same details-and-analytics path as
                // a WA account whose link view is hidden.
                AccountDetailsActivity.startForAccount(activity, param, param.is_tracking_paused)
                activity.analyticsHelper.trackMainProfileCell(
                    activity.trackedAccounts.indexOf(param),
                    activity.userManager.trackingCount,
                    activity.userManager.capacity, param.is_tracking_paused,
                )
            }
        }
    }
}
