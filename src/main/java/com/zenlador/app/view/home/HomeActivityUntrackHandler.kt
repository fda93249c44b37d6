/*
 * Handles an untrack request for a list position. It first tells the adapter the row was removed,
 * then shows a remove-profile alert. That alert's confirm action removes the account, and its
 * other callback redraws the whole list.
 */
package com.zenlador.app.view.home

import app.alert.AlertDialogFragment
import androidx.recyclerview.widget.RecyclerView

class HomeActivityUntrackHandler(val view: RecyclerView, val activity: HomeActivity) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        val account = activity.trackedAccounts[pos]
        view.adapter?.notifyItemRemoved(pos)
        AlertDialogFragment.AlertFactory.createRemoveProfileAlert(
            view.context.resources, RemoveAccountAction(activity, account),
            NotifyDataSetChangedAction(
                view,
            ),
        ).show(activity.supportFragmentManager, "unTrackDialog")
    }
}
