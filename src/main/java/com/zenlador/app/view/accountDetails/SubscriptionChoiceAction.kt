/*
 * Dialog callback whose constructor flag picks the follow-up: true starts
 * ManageSubscriptionsActivity through its Starter with true, and false shows a PaywallFragment
 * tagged with its class's simple name. Either way the dialog is dismissed afterwards.
 */
package com.zenlador.app.view.accountDetails

import app.alert.AlertDialogFragment

import app.paywall.PaywallFragment

import androidx.appcompat.app.AppCompatActivity

import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity

import kotlin.Function1

class SubscriptionChoiceAction(
    private val openManageSubscriptions: Boolean,
    private val activity: AppCompatActivity
) : Function1<AlertDialogFragment, Unit > {

    override operator fun invoke(dialog: AlertDialogFragment) {
        if (openManageSubscriptions) {
            ManageSubscriptionsActivity.Starter.start(activity, true)
        } else {
            // IgnoreBooleanCallback is passed, so the paywall's boolean result is dropped.
            PaywallFragment.Factory.newInstance(IgnoreBooleanCallback, null).show(
                activity.supportFragmentManager,
                PaywallFragment::class.java.simpleName
            )
        }
        dialog.dismiss()
    }
}
