package app.gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syderix.core.model.ProfilePhoto

/** The gallery's pages, one photo each. */
class GalleryPagerAdapter(activity: FragmentActivity, private val photos: List<ProfilePhoto>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = photos.size

    override fun createFragment(position: Int): Fragment = GalleryItemFragment.newInstance(photos[position])
}
