/*
 * Loads more profile events as the list scrolls near its end. The subclass must also implement
 * EventsLoadedListener, because onScrolled casts itself to it to reach the fragment, view model
 * and response.
 */
package app.util2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.profile.changes.EventsLoadedListener
import network.auth.ResourceStatus

abstract class ProfileTaskBase(val firstItemOverride: Int?, val lastItemOverride: Int?) : RecyclerView.OnScrollListener() {

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        val layManager = recyclerView.layoutManager as LinearLayoutManager

        val firstVisibleItem = this.firstItemOverride ?: layManager.childCount
        val lastVisibleItem = this.lastItemOverride ?: layManager.itemCount
        val visibleItemCount: Int = layManager.findFirstVisibleItemPosition()

        val adapter = (this as EventsLoadedListener)
        val statusResource = adapter.fragment.viewModel.profileEvents.value
        // No request while one is loading or once all profile_updates_count events are held.
        if (statusResource?.status == ResourceStatus.LOADING || adapter.fragment.allEvents.size >= adapter.response.profile_updates_count) {
            return
        }

        // Position -1 (nothing visible) is excluded; otherwise childCount 5 plus first position 20
        // reaching itemCount 25 starts a load.
        if (firstVisibleItem + visibleItemCount >= lastVisibleItem && visibleItemCount >= 0) {
            adapter.fragment.viewModel.getProfileEvents(adapter.fragment.loadCount, adapter.fragment.telegramId, false)
        }
    }
}
