package app.statuschanges

import androidx.viewpager2.widget.ViewPager2
import app.gallery.GalleryFragment
import app.gallery.PageChangeListener
import com.zenlador.app.R

/**
 * Runs once the gallery's pager and strip are laid out (kind 1): brings the open photo's thumbnail
 * to the middle and from then on keeps the strip and the title in step with the pages.
 */
class DelayedPageJump(private val fragment: GalleryFragment, private val kind: Int) : Runnable {
    override fun run() {
        val view = fragment.view ?: return
        when (kind) {
            1 -> {
                val pager = view.findViewById<ViewPager2>(R.id.frg_gallery_viewPager)
                fragment.snapHelper.snapToPosition(pager.currentItem)
                fragment.setToolbarTitle("${pager.currentItem + 1}/${fragment.photos.size}")
                pager.registerOnPageChangeCallback(PageChangeListener(fragment))
            }
        }
    }
}
