package snaphelper

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Keeps a thumbnail strip's nearest photo in its middle, and brings a chosen photo there. */
class PhotoSnapHelper : LinearSnapHelper() {
    var isSnapEnabled = false
    var recyclerView: RecyclerView? = null
        private set
    /** Told the position of the photo that the strip comes to rest on in its middle. */
    var onSnapped: ((Int) -> Unit)? = null

    fun attachTo(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (isSnapEnabled) attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                findSnapView(view.layoutManager, fromScroll = true)?.let { onSnapped?.invoke(view.getChildAdapterPosition(it)) }
            }
        })
    }

    /** The thumbnail nearest the strip's middle; fromScroll says a scroll asks, not a fling. */
    fun findSnapView(layoutManager: RecyclerView.LayoutManager?, fromScroll: Boolean): View? =
        layoutManager?.let { super.findSnapView(it) }

    /** Scrolls the chosen photo to the strip's middle (only into view when snapping is off). */
    fun snapToPosition(position: Int) {
        val layoutManager = recyclerView?.layoutManager ?: return
        if (position < 0) return
        val scroller = if (isSnapEnabled) createScroller(layoutManager) else null
        if (scroller == null) return recyclerView!!.smoothScrollToPosition(position)
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
    }
}
