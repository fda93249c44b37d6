package app.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import app.tracking.TrackedAccountsAdapter
import com.zenlador.app.R

class SwipeToMoveCallback(
    private val adapter: TrackedAccountsAdapter?,
    context: Context
) : n_2.g_2(3, 0) {

    init {
        // The drawable is not kept; the !! makes construction throw if it cannot be resolved.
        e0.a_2.c_2.b(context, R.drawable.svg_swipe_to_remove)!!
    }

    override fun e(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.c0,
        target: RecyclerView.c0
    ) {
        val fromPosition = viewHolder.getAdapterPosition()
        val toPosition = target.getAdapterPosition()
        adapter?.let { adapter ->
            val item = adapter.items[fromPosition]
            adapter.items.removeAt(fromPosition)
            adapter.items.add(toPosition, item)
        }
        // Notifies only after the list already reflects the move.
        adapter?.notifyItemMoved(fromPosition, toPosition)
    }

    override fun g(viewHolder: RecyclerView.c0) {
    }
}
