/*
 * Builds the localized last-seen text for a tracked account from its status, privacy mode and
 * timestamp. lastSeenString picks its path by whether last_seen_privacy is set, which also makes
 * platform TG instead of WA. With a privacy value it gives privacy-mode phrases; without one it
 * gives status-driven text, often through getWaLastSeen. Both paths use the companion's
 * getFormattedLastSeen for positive timestamps and fall back to an empty string when nothing
 * matches.
 */
package com.syderix.core.model

import android.content.res.Resources

import com.zenlador.app.R

import helper.ServiceHelper

import app.util2.secondsToDate

import locale.LocaleUtils

import java.text.SimpleDateFormat
import java.util.Calendar

interface LastSeenIndicator {

    /**
     * Derived rather than stored: any non-null privacy value, PUBLIC or RECENTLY, means TG, and
     * null means WA.
     */
    val platform: TrackedAccount.Platform
        get() {
            return if (last_seen_privacy != null)
                TrackedAccount.Platform.TG
            else TrackedAccount.Platform.WA
        }
    val last_seen_status: Status
    val last_seen_privacy: Privacy?
    val last_seen_timestamp: Long
    /**
     * When true and status is non-null, the processing-details message replaces every other text
     * on the path without a privacy value.
     */
    val status_needs_to_be_confirmed: Boolean
    val status: Status?

    fun lastSeenString(resources: Resources): String {
        if (last_seen_privacy != null) {
            when (last_seen_privacy) {
                Privacy.PUBLIC -> {
                    return when (last_seen_status) {
                        Status.ONLINE, Status.userStatusOnline -> resources.getString(R.string.online)
                        else -> {
                            if (last_seen_timestamp > 0) {
                                getFormattedLastSeen(resources, last_seen_timestamp)
                            } else ""
                        }
                    }
                }
                // RECENTLY hides exact times, so each bucket status maps to a fixed phrase and the
                // timestamp is ignored; any other status gives an empty string.
                Privacy.RECENTLY -> return when (last_seen_status) {
                    Status.userStatusRecently -> resources.getString(R.string.last_seen_recently)
                    Status.userStatusLastWeek -> resources.getString(R.string.last_seen_within_a_week)
                    Status.userStatusLastMonth -> resources.getString(R.string.last_seen_within_a_month)
                    Status.userStatusEmpty -> resources.getString(R.string.last_seen_a_long_time_ago)
                    else -> ""
                }
                null -> {}
            }
        } else {
            // Reached only without a privacy value; a null status skips this block and the text
            // comes from getWaLastSeen.
            status?.let {
                if (status_needs_to_be_confirmed) {
                    return resources.getString(R.string.status_processing_details)
                }
                return if (status == Status.ONLINE || status == Status.userStatusOnline) {
                    resources.getString(R.string.online)
                } else {
                    // A positive timestamp is shown as a time; zero or negative ones let
                    // getWaLastSeen show the waiting text or nothing.
                    if (last_seen_timestamp > 0) getFormattedLastSeen(resources, last_seen_timestamp) else getWaLastSeen(resources)
                }
            }
            if (platform == TrackedAccount.Platform.WA) {
                return getWaLastSeen(resources)
            }
            return getWaLastSeen(resources)
        }

        return ""
    }

    companion object {
        /**
         * Sentinel timestamp that getWaLastSeen turns into the waiting-to-get-online text instead
         * of a time or an empty string.
         */
        const val WAITING_LAST_SEEN_STAMP: Long = -2

        private fun getFormattedLastSeen(resources: Resources, stamp: Long): String {
            val hourSDF = SimpleDateFormat("hh:mm a", LocaleUtils.currentLocale())
            val dateSDF = SimpleDateFormat("MMMM dd, 'at' hh:mm a", LocaleUtils.currentLocale())
            val date = secondsToDate(stamp)
            val todayCal = Calendar.getInstance()
            // Today is checked first; otherwise the calendar moves back one day, so a stamp of
            // 23:10 seen at 09:00 the next morning becomes yesterday at 11:10 PM, and anything
            // older gets a month-and-day date.
            if (ServiceHelper.isSameDay(date, todayCal.time)) {
                return resources.getString(R.string.last_seen_today_at) + " " + hourSDF.format(date)
            } else {
                todayCal.add(Calendar.DATE, -1)
                return if (ServiceHelper.isSameDay(date, todayCal.time)) {
                    resources.getString(R.string.last_seen_yesterday_at) + " " + hourSDF.format(date)
                } else {
                    resources.getString(R.string.last_seen) + " " + dateSDF.format(date)
                }
            }
        }
    }

    private fun getWaLastSeen(resources: Resources): String {
        return if (last_seen_status == null) {
            if (last_seen_timestamp == WAITING_LAST_SEEN_STAMP) {
                resources.getString(R.string.waiting_to_get_online)
            } else ""
        } else {
            when (last_seen_status) {
                Status.ONLINE, Status.userStatusOnline -> resources.getString(R.string.online)
                else -> {
                    if (last_seen_timestamp > 0) {
                        getFormattedLastSeen(resources, last_seen_timestamp)
                    } else {
                        if (last_seen_timestamp == WAITING_LAST_SEEN_STAMP) {
                            resources.getString(R.string.waiting_to_get_online)
                        } else ""
                    }
                }
            }
        }
    }
}
