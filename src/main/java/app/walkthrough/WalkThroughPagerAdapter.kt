/*
 * Gives ViewPager2 a fixed count of six onboarding pages, creating a new WalkThroughItemFragment
 * for each position with that position stored in its arguments under "position", the key the page
 * fragment reads.
 */
package app.walkthrough

import app.alert.BaseFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.core.os.bundleOf

class WalkThroughPagerAdapter(
    fragmentActivity: FragmentActivity,
    fragments: ArrayList<BaseFragment>
) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int): Fragment = WalkThroughItemFragment().apply {
        arguments = bundleOf("position" to position)
    }
}
