/*
 * Grows the avatar image of each visible carousel item as the item's centre nears the
 * RecyclerView's horizontal centre, and recomputes every size on each scroll change.
 */
package app.util2

import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlador.app.R

class CarouselScaleListener(
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val baseSize: Int
) : ViewTreeObserver.OnScrollChangedListener {

    private val childImageId = R.id.item_profilePicsLis_imgAvatar

    override fun onScrollChanged() {
        val recyclerWidthHalf = (recyclerView.width / 2.0f)
        for (i in 0 until layoutManager.childCount) {
            val v = layoutManager.getChildAt(i) ?: break
            val viewCenterX = v.centerX
            // Distance is measured in sixths of the width. A centred child reaches 1.15 times
            // baseSize, and one a sixth away or farther stays at baseSize. With width 900 and an
            // offset of 75, index is 0.5, so 100 becomes 107.
            val index = Math.abs(viewCenterX - recyclerWidthHalf) / (recyclerWidthHalf / 3) // the greater index is, the smaller child is
            val s = 1 + (0.15f * (1f - Math.min(index, 1.0f))) // limit max size to 1.15
            val iV: AppCompatImageView = v.findViewById(childImageId)
            var newsize = (baseSize * s).toInt()
            iV.layoutParams.apply {
                height = newsize
                width = newsize
            }.apply {
                iV.layoutParams = this
            }
        }
    }
}
