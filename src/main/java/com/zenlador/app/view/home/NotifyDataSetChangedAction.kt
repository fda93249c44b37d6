/*
 * Callback that refreshes every row of the RecyclerView's adapter, and does nothing when no
 * adapter is attached.
 */
package com.zenlador.app.view.home

import androidx.recyclerview.widget.RecyclerView

class NotifyDataSetChangedAction(val recyclerView: RecyclerView) : () -> Unit {
    override fun invoke() {
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
