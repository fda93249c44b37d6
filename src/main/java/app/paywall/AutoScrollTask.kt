package app.paywall

import androidx.viewpager2.widget.ViewPager2
import java.util.TimerTask

class AutoScrollTask(val pager: ViewPager2) :
    TimerTask() {
    override fun run() {
        pager.post(PageAdvanceRunnable(pager, 0))
    }
}
