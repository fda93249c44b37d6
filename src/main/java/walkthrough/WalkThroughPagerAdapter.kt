/*
 * Feeds the walkthrough pager: each page is a fresh item fragment carrying its index under the
 * position key, and the adapter reports a single page. It also maps page indices to analytics
 * event names.
 */
package walkthrough

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alert.BaseFragment

class WalkThroughPagerAdapter(fragmentActivity: FragmentActivity, fragments: ArrayList<BaseFragment>) : FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = WalkThroughItemFragment()
        fragment.arguments = bundleOf("position" to position)
        return fragment
    }

    // Analytics event sent when moving forward from the given page
    fun getEventName(position: Int): String {
        // Indices 0 to 5 have names; any other index yields an empty string.
        return when (position) {
            0 -> "walk_welcome_next"
            1 -> "walk_find_people_next"
            2 -> "walk_push_notif_next"
            3 -> "walk_under_control_next"
            4 -> "walk_features_next"
            5 -> "walk_confirm"
            else -> ""
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

}
