/*
 * RecyclerView adapter for the HintItem list inside HintFragment. Each row is inflated from
 * item_hints_list and gets its title and icon from the item at that position.
 */
package app.paywall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlador.app.R
import java.util.ArrayList

class HintsAdapter(
    val context: Context,
    val items: ArrayList<HintFragment.HintItem>
) :
    RecyclerView.Adapter<HintsAdapter.HintViewHolder>() {

    /**
     * The count is read from the list on each call, so changes to items show only after the
     * adapter is notified.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintViewHolder {
        return HintViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_hints_list,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: HintViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title
        holder.iconView.setImageResource(item.icon)
    }

    /**
     * Finds both child views once per holder, so binding only assigns the text and the image
     * resource.
     */
    inner class HintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: AppCompatTextView = itemView.findViewById(R.id.item_hints_txtTitle)
        val iconView: AppCompatImageView = itemView.findViewById(R.id.item_hints_imgIcon)
    }
}
