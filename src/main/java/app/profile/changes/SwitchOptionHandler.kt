/*
 * Maps a switch option's value 0, 1 or 2 to the tab with the same index in ProfileChangesFragment.
 * A null option or any other value selects nothing.
 */
package app.profile.changes

import com.syderix.core.model.SwitchOption

class SwitchOptionHandler(
    private val fragment: ProfileChangesFragment
) : Function1<SwitchOption?, Unit> {

    override fun invoke(viewType: SwitchOption?) {
        when (viewType?.value) {
            0 -> {
                fragment.selectTab(0)
            }
            1 -> {
                fragment.selectTab(1)
            }
            2 -> {
                fragment.selectTab(2)
            }
        }

    }
}
