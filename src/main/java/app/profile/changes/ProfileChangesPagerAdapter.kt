/*
 * Supplies ViewPager2 pages for a host fragment, each a ProfileEventsFragment for one telegramId
 * that reports photo clicks to the given listener. Pages built later get the listener in
 * createFragment, while init hands it to any such fragments already held by the child fragment
 * manager.
 */
package app.profile.changes

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ProfileChangesPagerAdapter(
    fragmentActivity: Fragment,
    private val telegramId: Long,
    private val onPhotoClicked: PhotoListener
) : FragmentStateAdapter(
    fragmentActivity.childFragmentManager,
    fragmentActivity.lifecycle
) {

    private val fragmentName = ""

    init {
        fragmentActivity.childFragmentManager.fragments
                .filterIsInstance<ProfileEventsFragment>()
                .forEach { it.profilePhotoListener = onPhotoClicked }
    }

    /**
     * Always two pages; every position builds the same ProfileEventsFragment for telegramId.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = ProfileEventsFragment.newInstance(telegramId, fragmentName)
        fragment.profilePhotoListener = onPhotoClicked
        // Overwritten on every creation, so it holds the last page built, which need not be the
        // page on screen.
        currentFragment = fragment
        return fragment
    }

    // Null until a page has been created
    fun currentFragmentOrNull(): ProfileEventsFragment? =
        if (::currentFragment.isInitialized) currentFragment else null


    private lateinit var currentFragment: ProfileEventsFragment
}
