/*
 * RecyclerView adapter that shows each TrackedAccount.Attr as a row with its key, its value and an
 * icon chosen by its type. onCreateViewHolder inflates the row layout and FieldsViewHolder looks
 * up its views once, then onBindViewHolder fills them per position. The language string picks the
 * value view: for "ru" the plain one is hidden and a second one shown. Tapping a row hands the
 * attribute's value to the optional onValueClick.
 */
package app.lookup.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.tooltip.ClickListener
import app.util2.hide
import app.util2.onClick
import app.util2.show
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.R

/**
 * The list is read directly by position, so a change to it shows only after a matching notify call
 * on this adapter.
 */
class FieldsListAdapter(
    val context: Context,
    val items: ArrayList<TrackedAccount.Attr>,
    val lifecycleOwner: LifecycleOwner,
    val language: String,
    val onValueClick: ((String) -> Unit)?
) : RecyclerView.Adapter<FieldsListAdapter.FieldsViewHolder>() {


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FieldsViewHolder, position: Int) {
        val item = items[position]

        holder.keyText.text = item.key
        // The listener captures this item, so a tap reports the value of the row currently bound;
        // with a null onValueClick it does nothing.
        holder.container.onClick {
            onValueClick?.invoke(item.value)
        }

        if (language == "ru") {
            holder.valueText.hide()
            holder.valueTextRu.show()
            holder.valueTextRu.findViewById<AppCompatTextView>(R.id.item_infoList_txtValueRu).text =
                item.value
        } else {
            holder.valueText.text = item.value
        }


        val img = holder.iconImage
        // Only these four type values set a drawable; other types leave the image untouched.
        when (item.type) {
            "BIO" -> img.setImageResource(R.drawable.ic_bio_blue)
            "TELEGRAM_ID" -> img.setImageResource(R.drawable.ic_id)
            "USERNAME" -> img.setImageResource(R.drawable.ic_username)
            "PHONE_NUMBER" -> img.setImageResource(R.drawable.ic_phone)
        }

        // Hidden on every bind so a recycled holder that showed it for a zero photo count does not
        // keep it for another row. Below, toInt runs only when the type matches, and throws
        // NumberFormatException if that value is not a whole number.
        holder.infoImage.hide()
        // if the public profile photos count is 0, show none instead of 0.
        if (item.type == "PUBLIC_PROFILE_PHOTOS_COUNT" &&
            item.value.toInt() == FieldsViewHolder.DEFAULT_VALUE
        ) {
            (if (language == "ru") holder.valueTextRu else holder.valueText).text = context.getString(R.string.none)
            val iconInfo = holder.infoImage
            iconInfo.show()
            // A new listener is attached each time a zero-count row is bound.
            iconInfo.setOnClickListener(ClickListener(7, iconInfo, this))

        }
    }


    /**
     * Each property fails at creation if its id is missing from the inflated row layout, since
     * findViewById results are stored as non-null types.
     */
    class FieldsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val valueText: AppCompatTextView = view.findViewById(R.id.item_fieldsList_txtValue)
        val keyText: AppCompatTextView = view.findViewById(R.id.item_fieldsList_txtKey)
        val iconImage: AppCompatImageView = view.findViewById(R.id.item_fieldsList_img)
        val valueTextRu: AppCompatTextView = view.findViewById(R.id.item_infoList_txtValueRu)
        val container: ConstraintLayout = view.findViewById(R.id.item_fieldsList_container)
        val infoImage: AppCompatImageView = view.findViewById(R.id.item_fieldsList_imgInfo)

        companion object {
            // The photo count that makes a row show the none string and the info icon.
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * Passing parent with attachToRoot false applies the row's layout params while leaving
     * attachment to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldsViewHolder {
        val viewHolder =
            LayoutInflater.from(context).inflate(
                R.layout.item_summery_fields_list,
                parent,
                false
            )
        return FieldsViewHolder(viewHolder)
    }

}
