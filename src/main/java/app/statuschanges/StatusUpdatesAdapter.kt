package app.statuschanges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import app.util2.secondsToDate
import com.syderix.core.model.Event
import com.zenlador.app.R
import java.text.SimpleDateFormat
import locale.LocaleUtils

/**
 * The status tab's list: the sessions of the hour or day shown, latest first (the first one may
 * still run), or, for longer times, a header and one row a day with its logins and time online.
 */
class StatusUpdatesAdapter(private val fragment: StatusUpdatesFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Day(val date: String, val count: Int, val seconds: Long)

    private val rows = ArrayList<Any>()
    private val timeFormat = SimpleDateFormat("HH:mm", LocaleUtils.currentLocale())

    fun showSessions(byDay: Boolean) {
        rows.clear()
        if (byDay) {
            rows.add(fragment.requireView().findViewById<AppCompatTextView>(R.id.frg_statusUpdates_txtDate).text.toString())
            fragment.onlineUpdates.groupBy { it.getFormattedDate() }.forEach { (date, sessions) ->
                rows.add(Day(date, sessions.size, sessions.sumOf { it.content().durationInSeconds() }))
            }
        } else {
            rows.addAll(fragment.updates)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = when (rows[position]) {
        is Event.StatusUpdate -> R.layout.item_status_updates_list
        is Day -> R.layout.item_status_updates_list_group_by_day
        else -> R.layout.item_status_updates_header
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = rows[position]) {
            is Event.StatusUpdate -> {
                val session = row.content()
                view.text(R.id.item_statusChanges_txtOnlineTime).text = timeFormat.format(secondsToDate(session.from_stamp))
                view.text(R.id.item_statusChanges_txtOfflineTime).text =
                    if (session.to_stamp > 0) timeFormat.format(secondsToDate(session.to_stamp)) else view.context.getString(R.string.online_now)
                view.text(R.id.item_statusChanges_txtDuration).text = AppUtils.formatDuration(AppUtils.splitDuration(session.durationInSeconds()))
            }
            is Day -> {
                view.text(R.id.item_statusChanges_grouped_txtDate).text = row.date
                view.text(R.id.item_statusChanges_grouped_txtLoginCount).text = row.count.toString()
                view.text(R.id.item_statusChanges_grouped_txtDuration).text = AppUtils.formatDuration(AppUtils.splitDuration(row.seconds), true)
            }
            else -> view.text(R.id.item_statusChanges_txtDateHeader).text = row.toString()
        }
    }

    private fun View.text(id: Int) = findViewById<AppCompatTextView>(id)
}
