/*
 * Backs a spinner in which each row shows a CustomSpinner item's title, title color and icon, and
 * reports a tap on a row to the caller's callback. Both the closed view and every dropdown row are
 * built fresh by inflateItem from the item at the given position.
 */
package accountdetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.setOnClick
import com.syderix.core.model.CustomSpinner
import com.zenlador.app.databinding.ItemSpinnerAboutBinding

class SpinnerAboutAdapter(
        val context: Context,
        val items: ArrayList<CustomSpinner>,
        val onItemClicked: (item: CustomSpinner) -> Unit)

    : BaseAdapter() {

    /**
     * Replaced on every inflateItem call, so it refers only to the most recently built row.
     */
    lateinit var binding: ItemSpinnerAboutBinding

    /**
     * Returns the root of a newly inflated row; a position outside items makes the list lookup
     * throw.
     */
    fun inflateItem(parent: ViewGroup?, position: Int): ConstraintLayout {
        val layoutInflater = LayoutInflater.from(context)
        binding = ItemSpinnerAboutBinding.inflate(layoutInflater, parent, false)

        val item = items[position]
        binding.apply {
            title.apply {
                text = item.title
                setTextColor(item.titleColor)
            }
            image.setImageResource(item.icon)
            // Tapping the row reports the chosen item
            layout.setOnClick {
                onItemClicked(item)
            }
        }

        return binding.rootView
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        return inflateItem(parent, position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateItem(parent, position)
    }

}
