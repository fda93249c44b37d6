/*
 * ItemTouchHelper callback that allows dragging with flags 3 (UP and DOWN) and no swiping. Each
 * move reorders the adapter's items list to match, then notifies the adapter so the row animates
 * to its new place.
 */
package app.ui

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.tracking.TrackedAccountsAdapter
import com.zenlador.app.R

class SwipeToMoveCallback(
    private val adapter: TrackedAccountsAdapter?,
    context: Context
) : ItemTouchHelper.SimpleCallback(3, 0) {

    init {
        ContextCompat.getDrawable(context, R.drawable.svg_swipe_to_remove)!!
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.getAdapterPosition()
        val toPosition = target.getAdapterPosition()
        adapter?.let { adapter ->
            val item = adapter.items[fromPosition]
            adapter.items.removeAt(fromPosition)
            adapter.items.add(toPosition, item)
        }
        adapter?.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
