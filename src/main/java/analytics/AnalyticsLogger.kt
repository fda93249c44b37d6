package analytics

import android.content.Context
import android.os.SystemClock
import logging.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Times named events: startEvent notes when an event began, endEvent logs how long it lasted.
 * Events are keyed by name, so a second start of the same name restarts its clock.
 */
object AnalyticsLogger {
    private val startTimes = ConcurrentHashMap<String, Long>()

    fun startEvent(context: Context, name: String) {
        startTimes[name] = SystemClock.elapsedRealtime()
    }

    /** An end without a matching start is ignored. */
    fun endEvent(context: Context, name: String) {
        val start = startTimes.remove(name) ?: return
        Logger.forest.info("event $name lasted ${SystemClock.elapsedRealtime() - start} ms")
    }
}
