/*
 * Centers the first item of a horizontal list by adding a SpacingItemDecoration with equal start
 * and end padding. Both mode branches compute the same thing. For a 1080 px wide screen and a 301
 * px child, the padding is (1080 − 301) / 2 = 389 because of integer division. With no child
 * attached it is 540.
 */
package accountdetails

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.SpacingItemDecoration
import com.zenlador.app.MyApplication

class ScrollCenterRunnable(
    private val layoutManager: LinearLayoutManager,
    private val recyclerView: RecyclerView,
    private val mode: Int
) : Runnable {

    // pads both sides equally so the first item sits in the middle of the screen
    override fun run() {
        when (mode) {
            0 -> {
                val screenWidth = MyApplication.displayMetrics.widthPixels
                // getChildAt returns null before any child is laid out, and a child that hasn't
                // been measured reports width 0, so this should run after the first layout pass.
                val view = layoutManager.getChildAt(0)
                val paddingStart =
                    (screenWidth - if (view != null) view.measuredWidth else 0) / 2
                recyclerView.addItemDecoration(SpacingItemDecoration(paddingStart, paddingStart))
            }
            else -> {
                val screenWidth = MyApplication.displayMetrics.widthPixels
                val view = layoutManager.getChildAt(0)
                val paddingStart =
                    (screenWidth - if (view != null) view.measuredWidth else 0) / 2
                recyclerView.addItemDecoration(SpacingItemDecoration(paddingStart, paddingStart))
            }
        }
    }

}
