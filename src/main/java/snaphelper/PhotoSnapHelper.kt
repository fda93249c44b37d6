package snaphelper

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Keeps a thumbnail strip's nearest photo in its middle, and brings a chosen photo there. */
class PhotoSnapHelper : LinearSnapHelper() {
    var isSnapEnabled = false
    var recyclerView: RecyclerView? = null
        private set

    fun attachTo(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (isSnapEnabled) attachToRecyclerView(recyclerView)
    }

    /** The thumbnail nearest the strip's middle; fromScroll says a scroll asks, not a fling. */
    fun findSnapView(layoutManager: RecyclerView.LayoutManager?, fromScroll: Boolean): View? =
        layoutManager?.let { super.findSnapView(it) }

    fun snapToPosition(position: Int) {
        if (position >= 0) recyclerView?.smoothScrollToPosition(position)
    }
}
