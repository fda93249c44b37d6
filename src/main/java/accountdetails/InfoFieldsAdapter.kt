/*
 * Shows a list of account attributes in a RecyclerView, one row per attribute with its key, its
 * value and an icon picked from its type. onCreateViewHolder always inflates the same row layout,
 * and onBindViewHolder fills a row from the attribute at that position.
 */
package accountdetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.R

class InfoFieldsAdapter(
    val context: Context,
    val attributes: ArrayList<TrackedAccount.Attr>,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return attributes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates InfoFieldViewHolder.
        val attrHolder = holder as InfoFieldViewHolder
        val attr = attributes[position]
        attrHolder.keyText.setText(attr.key)
        attrHolder.valueText.setText(attr.value)

        val icon = attrHolder.icon
        // Only the four listed types set an icon; any other type leaves the image view with
        // whatever it already showed.
        when (attr.type) {
            "BIO" -> icon.setImageResource(R.drawable.ic_bio_blue)
            "PHONE_NUMBER" -> icon.setImageResource(R.drawable.ic_phone)
            "USERNAME" -> icon.setImageResource(R.drawable.ic_username)
            "TELEGRAM_ID" -> icon.setImageResource(R.drawable.ic_id)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_info_fields_list, parent, false)
        return InfoFieldViewHolder(itemView)
    }

    /**
     * Looks up the three row views once, when the row is inflated, so binding doesn't search the
     * view tree again.
     */
    class InfoFieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.item_infoList_img)
        val keyText: AppCompatTextView = itemView.findViewById(R.id.item_infoList_txtKey)
        val valueText: AppCompatTextView = itemView.findViewById(R.id.item_infoList_txtValue)
    }
}
