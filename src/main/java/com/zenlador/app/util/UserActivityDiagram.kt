/*
 * Custom LinearLayout that builds a time axis of hour or quarter-hour labels for activity log
 * entries and hands the entries to a renderer. setLogEntries stores the data, refreshes the clock
 * and requests layout. onLayout then rebuilds the label row in lytTime whenever the bounds change
 * or shouldRedraw is set. The current hour and minute, captured as text in updateCurrentTime,
 * decide where the axis starts and ends. Entry drawing and the time indicator are deferred by
 * posting LogEntriesRenderer and DiagramIndicatorUpdater, so they run after the labels have been
 * added.
 */
package com.zenlador.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

import com.zenlador.app.R

import coroutines.CoroutineLauncher

import app.util2.hide
import app.util2.show
import app.util2.toDisplayText

import graph.LogEntriesRenderer

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

import locale.LocaleUtils
import logging.Logger
import app.ui.DiagramIndicatorUpdater

class UserActivityDiagram : LinearLayout {

    /**
     * Set by setLogEntries. When hoursToShow is 24 it pins the axis to midnight, and it keeps the
     * current-time indicator from being shown.
     */
    internal var fullDay = false

    /**
     * Forces onLayout to rebuild even when the bounds did not change; it is cleared at the start
     * of each rebuild.
     */
    var shouldRedraw = false

    /**
     * Views found by findCachedViewById, keyed by id; lookups that find nothing are not stored, so
     * they are retried next time.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * One entry per label in lytTime, in the order added; if it is not empty, the previous row
     * must be removed before a rebuild.
     */
    internal val hourItems: ArrayList<HourItem> = ArrayList()

    private val logEntries: ArrayList<HashMap<String, String>> = ArrayList()

    /**
     * Number of hourly labels; a value of 1 switches to the quarter-hour axis.
     */
    private var hoursToShow = 24

    /**
     * Quarter marks; the trailing 0 lets the mark after 45 wrap to the next hour's :00.
     */
    @SuppressLint("ConstantLocale")
    val quarters = arrayListOf<Int>(0, 15, 30, 45, 0)
    /**
     * Both stay -1 until updateCurrentTime runs, which the constructor already does.
     */
    internal var nowHour = -1
    internal var nowMinute = -1
    private var currentTime = ""
    val contentLines = arrayListOf<UserActivityDiagram.LogLine >()
    @SuppressLint("ConstantLocale")
    private val timeFormat = SimpleDateFormat("HH:mm:ss", LocaleUtils.getLocale())

    private val timeFormatWithoutSeconds = SimpleDateFormat("HH:mm", LocaleUtils.getLocale())

    var totalDistanceBetweenTwoHours = -1

    private lateinit var viewParent: RelativeLayout

    internal lateinit var lytTime: LinearLayout

    /**
     * context must be non-null because it is forced with !!, and the layout is inflated into this
     * view before lytTime and viewParent are looked up.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    ) {
        CoroutineLauncher.initialize()
        updateCurrentTime()
        val v = inflate(context, R.layout.layout_log_graph, this)
        viewParent = v.findViewById(R.id.view_parent)
        lytTime = v.findViewById<RelativeLayout>(R.id.lytRoot).findViewById(R.id.graph_lytTime)
    }

    private fun updateCurrentTime(){
        // Formats the time and slices the text: 14:37:05 gives nowHour 14 from characters 0-2 and
        // nowMinute 37 from characters 3-5.
        currentTime = timeFormat.format(Calendar.getInstance().time)
        nowHour = currentTime.substring(0, 2).toInt()
        nowMinute = currentTime.substring(3, 5).toInt()
    }


    fun setLogEntries(data: ArrayList<java.util.HashMap<String, String>>, hoursToShow: Int, fullDay: Boolean) {
        // Copies the entries into the view's own list, so later changes to the caller's list don't
        // reach it, though the maps themselves are shared.
        logEntries.clear()
        logEntries.addAll(data)
        this.hoursToShow = hoursToShow
        shouldRedraw = true
        this.fullDay = fullDay
        updateCurrentTime()
        // Because shouldRedraw is set, the layout pass this requests rebuilds the axis even when
        // the size has not changed.
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    @SuppressLint("NewApi")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Rebuilds only on a size change or after setLogEntries; the flag is reset first, so one
        // request gives one rebuild.
        if (changed || shouldRedraw) {

        shouldRedraw = false

        val hourCount = hoursToShow

        val firstHour: Int

        // Drops the previous labels and everything in view_parent, so a rebuild never stacks a
        // second row.
        if (hourItems.isNotEmpty()) {
            findCachedViewById<RelativeLayout>(R.id.view_parent)!!.removeAllViews()
            lytTime.removeAllViews()
            hourItems.clear()
        }

        if (hourCount == 1) {
            // A single hour is labelled with the five quarter-hour marks ending at the next quarter

            val hour: Int = if (nowMinute >= 45) {
                // From :45 on, the last mark is the next hour's :00, so the hour moves ahead.
                nowHour + 1
            } else {
                nowHour
            }

            val currentMinute: Int = if (nowMinute % 15 > 15) {
                val mod = nowMinute % 15
                (15 - mod) + nowMinute
            } else {
                // Rounds down to the quarter: minute 37 gives 37 - 7 = 30.
                val mod = nowMinute % 15
                nowMinute - mod
            }

            val quarterLastValue = try {
                // Takes the mark after currentMinute: 30 gives 45, and 45 gives the trailing 0.
                quarters[quarters.indexOf(currentMinute) + 1]
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }


            // Builds five labels going back from quarterLastValue in 15-minute steps; Calendar is
            // lenient, so negative minutes roll back an hour. At 14:37 the labels are 13:45,
            // 14:00, 14:15, 14:30 and 14:45; at 14:50 the hour is 15, and minutes -60 to 0 give
            // 14:00 through 15:00.
            for (i in 4 downTo 0) {
                // Inflated without a parent, so the XML layout params are dropped and explicit
                // ones are set below.
                val v = LayoutInflater.from(context).inflate(R.layout.item_overlap_view, null)
                // The id must be set before HourItem is built, since HourItem copies view.id.
                v.id = ViewCompat.generateViewId()
                val item = HourItem(v)
                val timeCalendar = Calendar.getInstance()
                timeCalendar.set(Calendar.HOUR_OF_DAY, hour)
                timeCalendar.set(Calendar.MINUTE, quarterLastValue - (15 * i))
                item.hourLabel?.text = timeFormatWithoutSeconds.format(timeCalendar.time).toDisplayText()
                item.hourLabel?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                val lp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, 0)
                // Zero width with weight 1 makes LinearLayout share lytTime's space equally among
                // the labels.
                lp.width = 0
                lp.weight = 1.0f
                lytTime.addView(
                    v,
                    lp
                )
                hourItems.add(item)
            }
            // Posted to run after this layout pass; 1 marks the quarter-hour mode.
            post(DiagramIndicatorUpdater(this, 1))
        } else {
            firstHour = nowHour
            val timeCalendar = Calendar.getInstance()
            // The lenient Calendar wraps negative hours: at 14:00 with 6 hours this is 9, and with
            // 24 it is -9, read back as 15.
            timeCalendar.set(Calendar.HOUR_OF_DAY, firstHour + 1 - hourCount)
            var lastValue = timeCalendar.get(Calendar.HOUR_OF_DAY)
            var loopMax = hourCount
            // A full day always starts at midnight
            if (fullDay && hourCount == 24) {
                lastValue = 0
                loopMax = 24
            }
            for (i in 0 until loopMax) {
                val v = LayoutInflater.from(context).inflate(R.layout.item_overlap_view, null)
                v.id = ViewCompat.generateViewId()
                val item = HourItem(v)
                // Wraps past midnight: a start of 15 with i at 10 gives 25, shown as 1.
                var currentLastValue: Int = lastValue + i
                if (currentLastValue >= 24)
                    currentLastValue -= 24
                item.hourLabel?.let {
                    if (i == 0) {
                        it.text = formatHour(lastValue, hourCount)
                    } else if (i == hoursToShow) {
                        it.text = formatHour(firstHour, hourCount)
                    } else {
                        it.text = formatHour(currentLastValue, hourCount)
                    }
                    if (hourCount == 24) {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                    } else {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    }
                }
                val lp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, 0)
                lp.width = 0
                lp.weight = 1.0f
                lytTime.addView(
                    v,
                    lp
                )
                hourItems.add(item)
            }
            // 0 marks the hourly mode for the indicator.
            post(DiagramIndicatorUpdater(this, 0))
        }

        Logger.forest.log("item ids $hourItems")

        // With entries, the empty text is hidden, the current-time indicator is shown except on a
        // full day, and the renderer is posted once the labels exist.
        if (logEntries.isNotEmpty()) {
            findCachedViewById<AppCompatTextView>(R.id.graph_txtEmpty)?.hide()
            if (!fullDay) {
                findCachedViewById<AppCompatImageView>(R.id.current_time_indicator)?.show()
            }
            post(LogEntriesRenderer(this, logEntries, hoursToShow, 3))
        } else {
            // Without entries, the empty text is shown above the other children and the indicator
            // is hidden.
            findCachedViewById<AppCompatTextView>(R.id.graph_txtEmpty)?.show()
            findCachedViewById<AppCompatTextView>(R.id.graph_txtEmpty)?.bringToFront()
            findCachedViewById<AppCompatImageView>(R.id.current_time_indicator)?.hide()
        }
    }
    }

    /**
     * Calls findViewById once per id and reuses the result; T must match the view's real class,
     * because the cast is unchecked.
     */
    fun <T : View?> findCachedViewById(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = findViewById(id)
            if (cached != null) viewCache[id] = cached
        }
        return cached as T?
    }

    /**
     * Wraps one inflated label view, keeping its txt_hour text view and the id the view had when
     * wrapped.
     */
    inner class HourItem(view: View) {
        var hourLabel: AppCompatTextView? = null
        var viewId = -1

        init {
            viewId = -1
            hourLabel = view.findViewById(R.id.txt_hour)
            viewId = view.id
        }
    }

    /**
     * Records a view id together with the from and to times it spans.
     */
    inner class LogLine(view: View, fromTime: String, toTime: String) {
        var viewId = -1
        var fromTime = ""
        var toTime = ""

        init {
            viewId = view.id
            this.fromTime = fromTime
            this.toTime = toTime
        }
    }

    companion object {
        const val UNSET = 0
        /**
         * A 24-hour axis shows a bare number such as 7, while shorter ones pad to 07:00; both go
         * through toDisplayText.
         */
        private fun formatHour(currentLastValue: Int, hourCount: Int): String {
            val hourV = if (hourCount == 24) {
                currentLastValue.toString()
            } else {
                "${String.format("%02d", currentLastValue)}:00"
            }
            return hourV.toDisplayText()
        }
    }
}
