package app.paywall

import androidx.viewpager2.widget.ViewPager2
import java.util.TimerTask

class AutoScrollTask(
    private val fragment: PaywallFragment,
    val pager: ViewPager2,
) : TimerTask() {
    /**
     * This runs on the Timer thread, so the page change is posted to the pager's UI thread. When
     * auto-scroll is disabled, the tick is skipped rather than queued.
     */
    override fun run() {
        if (!fragment.autoScrollEnabled) {
            return
        } else {
            pager.post(PageAdvanceRunnable(pager, 1))
        }
    }

    companion object {
        const val startPage = 0
    }
}
