/*
 * Shows a list of profile Event records as card rows, using one view-holder type for every
 * position. onCreateViewHolder inflates the row layout, and ChangeViewHolder looks up its views.
 * onBindViewHolder then sets the title text, colour, icon and date according to the event's
 * subclass, and falls back to an unsupported-entry row for any other event. Because holders are
 * recycled, each branch sets the row fields it uses again, and a click passes the bound Event to
 * the listener given to the constructor.
 */
package app.profile.changes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.NotificationHelper
import androidx.core.content.ContextCompat
import app.util2.capitalize
import app.util2.dpToPx
import app.util2.hide
import app.util2.setOnClick
import app.util2.secondsToDate
import com.syderix.core.model.Event
import com.zenlador.app.R
import java.text.SimpleDateFormat
import locale.LocaleUtils
import com.squareup.picasso.Picasso

class ProfileChangesAdapter(
    private val context: Context,
    private val items: ArrayList<Event>,
    private val onItemClickListener: (Event) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter shares one formatter, which uses the current locale's month names, a two-digit
     * day and 24-hour time.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy - HH:mm:ss", LocaleUtils.currentLocale())

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns ChangeViewHolder.
        val viewHolder = holder as ChangeViewHolder
        val item = items[position]
        // The click handler is set again on every bind, so a recycled row reports the event it
        // shows now rather than an earlier one.
        viewHolder.mainLayout.setOnClick { onItemClickListener(item) }

        with(viewHolder) {
            // The fallback branch hides this icon, so it is made visible again here; otherwise a
            // recycled holder would keep it hidden.
            dateIcon.visibility = View.VISIBLE
            when (item) {
                is Event.BioChange -> {
                    // created_at_stamp is in seconds, and secondsToDate turns it into a Date for
                    // the formatter.
                    dateView.text = dateFormat.format(secondsToDate(item.created_at_stamp)).capitalize()
                    titleView.text = titleView.context.getString(R.string.profile_bio_updated)
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.tg_accent_blue))
                    // Bio and username rows show local drawables drawn with inset padding, and the
                    // photo rows set that padding back to zero.
                    iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                    iconView.setImageResource(R.drawable.ic_bio_blue)
                }
                is Event.UsernameChange -> {
                    dateView.text = dateFormat.format(secondsToDate(item.created_at_stamp)).capitalize()
                    titleView.text = titleView.context.getString(R.string.profile_username_changed)
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.tg_accent_blue))
                    iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                    iconView.setImageResource(R.drawable.ic_atsign_blue)
                }
                is Event.PhotoChange -> {
                    dateView.text = dateFormat.format(secondsToDate(item.created_at_stamp)).capitalize()
                    titleView.text = titleView.context.getString(R.string.profile_photo_updated)
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.main_black))
                    // The padding and the old drawable are cleared first, so a recycled row does
                    // not show a previous bio or username icon while Picasso loads the photo.
                    iconView.setPadding(0, 0, 0, 0)
                    iconView.setImageResource(0)
                    Picasso.get().load(item.content().small_photo_url).into(iconView, null)
                }
                is Event.PhotoDeleted -> {
                    titleView.text = titleView.context.getString(R.string.profile_photo_deleted)
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.main_red))
                    dateView.text = dateFormat.format(secondsToDate(item.created_at_stamp)).capitalize()
                    iconView.setPadding(0, 0, 0, 0)
                    iconView.setImageResource(0)
                    Picasso.get().load(item.content().small_photo_url).into(iconView, null)
                }
                else -> {
                    dateIcon.hide()
                    iconView.setImageResource(R.drawable.ic_unsupported_icon)
                    // Unsupported events show no timestamp; the date line holds an explanatory
                    // string instead.
                    titleView.text = context.getString(R.string.unsupported_log)
                    titleView.setTextColor(NotificationHelper.ColorResolver.resolve(context))
                    dateView.text = context.getString(R.string.unsupported_log_description)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.item_profile_changes_list, parent, false)
        return ChangeViewHolder(rootView)
    }

    inner class ChangeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainLayout = view.findViewById<CardView>(R.id.item_profileChanges_lytMain)
        val iconView = view.findViewById<AppCompatImageView>(R.id.item_profileChanges_imgIcon)
        val titleView = view.findViewById<AppCompatTextView>(R.id.item_profileChanges_txtTitle)
        val dateView = view.findViewById<AppCompatTextView>(R.id.item_profileChanges_txtDate)
        val dateIcon = view.findViewById<AppCompatImageView>(R.id.item_profileChanges_imgDate)
        /**
         * The icon inset in pixels, converted from 19dp once per holder using the adapter's
         * context.
         */
        val iconPadding = context.dpToPx(19f).toInt()
    }
}
