/*
 * Reacts to the mute control on a tracked account row. A paused account opens the details screen.
 * A muted account, or any state where a global muteUntil is set, goes through an unmute path that
 * first checks the notification status. Otherwise a confirmation dialog offers to mute the
 * account. Muting and unmuting both end in applyMuteSetting, which the action classes also call,
 * and which sends the request through the view model and then updates the local account flag and
 * its row.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.request.UpdateNotificationSettingsRequest
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import app.util2.getNotificationStatus

class HomeActivityMuteHandler(
    val view: RecyclerView,
    val activity: HomeActivity,
) : (TrackedAccount) -> Unit {
    override fun invoke(account: TrackedAccount) {
        when {
            account.is_tracking_paused -> AccountDetailsActivity.startForUser(activity, activity.userManager, false)
            // A non-zero muteUntil sends the tap down the unmute path even when all_notifs_muted
            // is false.
            account.all_notifs_muted || activity.userManager.muteUntil != 0L -> {
                val notificationSettings = getNotificationStatus(activity)
                when {
                    // getNotificationStatus returns a pair. When its second value is false, the
                    // user is sent to the notification settings and nothing is unmuted here.
                    !notificationSettings.second -> AlertDialogFragment.AlertFactory.createEnableNotificationsMixedAlert(
                        view.resources,
                        EnableNotificationsAction(activity, notificationSettings),
                    ).show(activity.supportFragmentManager, "Enable Notification Settings")
                    // A global muteUntil is checked before the single-account unmute, so this
                    // alert's action calls unmuteAll and then re-enables this account.
                    activity.userManager.muteUntil != 0L -> AlertDialogFragment.AlertFactory.createEnableAllNotificationsAlert(
                        view.resources,
                        EnableAllNotificationsAction(activity, account),
                    ).show(activity.supportFragmentManager, "Enable All Notifications")
                    else -> applyMuteSetting(activity, account, true)
                }
            }
            else -> {
                val builder = AlertDialogFragment.AlertBuilder()
                builder.setStyle(AlertDialogFragment.AlertStyle.Dialog)
                // The close button only dismisses. Muting happens only through the red button's
                // MuteAccountAction.
                builder.params.closeButton =
                    AlertDialogFragment.AlertBuilder.AlertButton(
                        action = DismissDialogAction,
                    )
                builder.setTitle(view.context.getString(R.string.disable_notifications))
                builder.setMessage(view.context.getString(R.string.are_you_sure_you_want_to_mute))
                builder.addButton(AlertDialogFragment.AlertBuilder.AlertButton(view.resources.getString(R.string.disable_notifications), R.drawable.shape_red_button_bg, action = MuteAccountAction(activity, account)))
                builder.addButton(AlertDialogFragment.AlertBuilder.AlertButton(view.resources.getString(R.string.cancel), R.drawable.shape_button_blue, action = DismissOnlyAction))
                builder.build().show(activity.supportFragmentManager, "Mute Confirmation")
            }
        }
    }

    companion object {
        // Sends the new notification setting and refreshes the account's row.
        fun applyMuteSetting(activity: HomeActivity, account: TrackedAccount, value: Boolean) {
            val viewModel = activity.viewModel
            viewModel.updateNotificationSettings(
                account,
                hashMapOf(UpdateNotificationSettingsRequest.Setting.All to value),
            )
            // The local flag is the inverse of value. For example, an unmute passes true and sets
            // all_notifs_muted to false, while MuteAccountAction passes false and sets it to true.
            account.all_notifs_muted = !value
            // The position comes from indexOf, so an account absent from trackedAccounts yields
            // -1.
            activity.accountsAdapter?.notifyItemChanged(activity.trackedAccounts.indexOf(account))
        }
    }
}
