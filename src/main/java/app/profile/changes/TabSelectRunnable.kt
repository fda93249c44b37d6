/*
 * Runs after selectTab posts it and gives the pager's current page a title and list: all events
 * for 0, photo events for 1, bio events for any other index. If there is no current page, nothing
 * happens.
 */
package app.profile.changes

import com.zenlador.app.R

class TabSelectRunnable(
    private val fragment: ProfileChangesFragment,
    private val tabIndex: Int
) : Runnable {
    override fun run() {
        when(tabIndex){
            0 -> {
                fragment.pagerAdapter.currentFragmentOrNull()?.showEvents(fragment.getString(R.string.all), fragment.allEvents)
            }
            1 -> {
                fragment.pagerAdapter.currentFragmentOrNull()?.showEvents(fragment.getString(R.string.photos), fragment.photoEvents)
            }
            else -> {
                fragment.pagerAdapter.currentFragmentOrNull()?.showEvents(fragment.getString(R.string.bio), fragment.bioEvents)
            }
        }
    }
}
