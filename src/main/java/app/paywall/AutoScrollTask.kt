package app.paywall

import androidx.viewpager2.widget.ViewPager2
import java.util.TimerTask

/**
 * Advances the hint pager on each Timer tick. With a PaywallFragment, ticks are skipped while its
 * auto-scroll is disabled; without one, every tick advances.
 */
class AutoScrollTask(
    private val fragment: PaywallFragment?,
    val pager: ViewPager2,
) : TimerTask() {

    constructor(pager: ViewPager2) : this(null, pager)

    /**
     * This runs on the Timer thread, so the page change is posted to the pager's UI thread. When
     * auto-scroll is disabled, the tick is skipped rather than queued.
     */
    override fun run() {
        if (fragment == null) {
            pager.post(PageAdvanceRunnable(pager, 0))
        } else if (fragment.autoScrollEnabled) {
            pager.post(PageAdvanceRunnable(pager, 1))
        }
    }

    companion object {
        const val startPage = 0
    }
}
