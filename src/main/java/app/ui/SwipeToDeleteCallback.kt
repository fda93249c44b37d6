/*
 * ItemTouchHelper callback that allows no dragging and only swiping with direction flag 4
 * (ItemTouchHelper.LEFT). While a row is swiped left it draws a full-row background with a trash
 * icon, and a finished swipe passes the row's adapter position to the adapter's onItemRemove
 * callback. isSwiping is set by onSelectedChanged and reset by clearView, and it suppresses that
 * drawing.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.tracking.TrackedAccountsAdapter
import com.zenlador.app.R
import kotlin.math.abs

class SwipeToDeleteCallback(
    private val adapter: TrackedAccountsAdapter?,
    context: Context,
    fragmentManager: FragmentManager
) : ItemTouchHelper.SimpleCallback(0, 4) {

    private val trashIcon: Drawable =
        ContextCompat.getDrawable(context, R.drawable.svg_trash)!!
    private val background: Drawable =
        ContextCompat.getDrawable(context, R.drawable.shape_swipe_to_remove_bg)!!

    /**
     * True only while the action state is 2, which is ItemTouchHelper.ACTION_STATE_DRAG; any other
     * state, including idle, clears it.
     */
    private var isSwiping = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        isSwiping = false
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // super translates the row by dX; this drawing happens beneath the item views, so the
        // background shows where the row has moved away.
        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
        val itemView = viewHolder.itemView
        val top = itemView.top
        val bottom = itemView.bottom
        val left = itemView.left
        val right = itemView.right
        // Centres the icon vertically, for example a 120 px row with a 48 px icon gives a margin
        // of 36 and an iconSize of 120.
        val margin = (itemView.height - trashIcon.intrinsicHeight) / 2
        val iconTop = itemView.top + margin
        val iconBottom = iconTop + trashIcon.intrinsicHeight
        val iconSize = trashIcon.intrinsicWidth + margin * 2

        if (!isSwiping && dX < 0) { // Swiping left
            var iconLeft = itemView.right - margin - trashIcon.intrinsicWidth
            var iconRight = itemView.right - margin

            // Past iconSize the icon follows the row's moving edge: with dX -200 it shifts by -80,
            // so its left sits one margin right of that edge.
            if (abs(dX) > iconSize) {
                iconLeft += dX.toInt() + iconSize
                iconRight += dX.toInt() +iconSize
            }

            trashIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
            background.setBounds(left, top, right, bottom)
        } else {
            // Zero bounds make both draws below produce nothing visible for right swipes or no
            // movement.
            trashIcon.setBounds(0, 0, 0, 0)
            background.setBounds(0, 0, 0, 0)
        }

        background.draw(canvas)
        trashIcon.draw(canvas)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        isSwiping = actionState == 2
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.getAdapterPosition()
        // Nothing happens when the adapter or its callback is null; the removal itself is left to
        // that callback.
        adapter?.onItemRemove?.invoke(position)
    }
}
