/*
 * When the pager selects a page, snaps the thumbnail strip to that index unless the centered
 * thumbnail already matches, then sets the toolbar title to position+1 over the photo count, e.g.
 * 3/5.
 */
package app.gallery

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val fragment: GalleryFragment): ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val snapHelper = fragment.snapHelper
        val recyclerView = snapHelper.recyclerView
        // -1 when no strip or centered view exists, which forces a snap.
        val snapPosition = if (recyclerView != null && recyclerView.layoutManager != null) {
            val view = snapHelper.findSnapView(recyclerView.layoutManager, fromScroll = true)
            view?.let { recyclerView.getChildAdapterPosition(it) } ?: -1
        } else {
            -1
        }

        if (snapPosition != position) {
            fragment.snapHelper.snapToPosition(position)
        }
        fragment.setToolbarTitle("${position+1}/${fragment.photos.size}")
    }
}
