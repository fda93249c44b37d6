/*
 * Forwards a view click to the callback as the holder's current adapter position.
 */
package app.tracking

import android.view.View

class PositionClickListener(private val onClick: (position: Int) -> Unit, private val holder: AccountViewHolder) : Function1<View, Unit> {
    override fun invoke(v: View) {
        onClick(holder.adapterPosition)
    }
}
