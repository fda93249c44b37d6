/*
 * ViewPager2 adapter over a fixed list of PaywallHintFragment objects. createFragment returns the
 * listed instance itself, not a new fragment, for each position.
 */
package app.paywall

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class PaywallPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val fragments: ArrayList<PaywallHintFragment>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
