package app.paywall

import androidx.viewpager2.widget.ViewPager2

class PageAdvanceRunnable(private val pager: ViewPager2, private val kind: Int) : Runnable {
    override fun run() {
        // Every kind advances the pager the same way, wrapping around after the last page
        pager.setCurrentItem(
            (pager.currentItem + 1) % pager.adapter!!.itemCount,
            true
        )
    }
}
