package app.addtrack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The Telegram add screen's pages: 0 by phone number, 1 by username (the switch's option values). */
class AddToTrackPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = AddByMethodFragment.newInstance(position == 0)
}
