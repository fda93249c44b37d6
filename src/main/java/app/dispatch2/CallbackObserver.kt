package app.dispatch2

import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.w_2
import com.appsflyer.internal.AFa1bSDK
import com.appsflyer.internal.AFd1dSDK
import com.appsflyer.internal.AFe1zSDK
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.zenlador.app.R
import com.zenlador.app.util.MultiSwitch
import com.zenlador.app.view.addToTrack.base.AddToTrackOptionsFragment
import com.zenlador.app.view.addToTrack.wa.ReviewOtpFragment
import com.zenlador.app.view.ralvoVio.child.ChildStep1Fragment
import com.zenlador.app.view.settings.SettingsActivity
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import network.auth.Resource
import network.auth.ResourceStatus
import app.util2.ScreenTracker
import app.util2.ViewUtils
import hb.z_2
import hg.ChildStep1Direction
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import app.tasks.l0_2
import app.subscriptions.CloseAfterPurchaseAction
import app.alert.AlertDialogFragment
import app.statuschanges.StatusUpdatesFragment
import xf.AddToTrackDirection
import y6.d0_2
import z4.a1_2
import z4.j0_2

/**
 * One object serves many single-method callbacks. Each method switches on kind, and target is cast
 * to whatever that kind expects, so a mismatched pair fails with ClassCastException.
 */
class CallbackObserver(
    val target: Any?,
    val kind: Int,
) : e, s0.d_2, AFe1zSDK, w4.b_2.a_2, v4.n_2.a_2, y6.n_2.a_2, y6.e, e5.a_2.d_2, b6.x_2.a_2, com.google.android.exoplayer2.source.rtsp.b_2.a_2, c5.h_2.a_2, z6.k_2.b_2.a_2, q0.d_2, dd.a_2.a_3, Continuation<Any?, Any?>, OnCompleteListener<Any?>, w_2 {

    // Maps a time in microseconds to a sample index, clamped to the stream's range.
    override fun a(l: Long): Long {
        val metadata = target as e5.p_2
        // The multiply comes before the divide so sub-second input keeps its precision. With l =
        // 2,000,000 and e = 48,000 this gives 96,000, then clamps it to the range 0 to j - 1.
        return d0_2.j(l * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun accept(value: Any?) {
        val exception = target as Exception?
        (value as d5.g_2.a_2).e(exception)
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            3 -> {
                val backend = target as m4.c_2
                val request = value as m4.c_2.a_2
                val url = request.a
                val tag = s4.a_2.c("CctTransportBackend")
                if (Log.isLoggable(tag, 4)) {
                    Log.i(
                        tag, String.format("Making request to: %s", url)
                    )
                }
                val connection = request.a.openConnection() as HttpURLConnection
                connection.setConnectTimeout(30000)
                connection.setReadTimeout(backend.g)
                connection.setDoOutput(true)
                // Redirects are not followed here. 301, 302 and 307 are returned to the caller
                // with the Location URL so it can decide whether to retry.
                connection.setInstanceFollowRedirects(false)
                connection.setRequestMethod("POST")
                connection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.9")
                )
                // The body is gzipped below, which is why this header is set.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Connection and encoding failures become result codes instead of exceptions.
                // ConnectException and UnknownHostException extend IOException, so they must stay
                // ahead of the IOException catch or they would be reported as 400 instead of 500.
                try {
                    connection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzippedOutputStream ->
                            val encoder = backend.a
                            val body = request.b
                            val bufferedWriter =
                                BufferedWriter(
                                    OutputStreamWriter(
                                        gzippedOutputStream
                                    )
                                )

                            encoder.a(bufferedWriter, body)
                        }
                    }
                } catch (exception: ConnectException) {
                    s4.a_2.b(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        exception
                    )
                    return m4.c_2.b_2(500, null, 0L)
                } catch (exception: UnknownHostException) {
                    s4.a_2.b(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        exception
                    )
                    return m4.c_2.b_2(500, null, 0L)
                } catch (exception: hc.b_2) {
                    s4.a_2.b(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        exception
                    )
                    return m4.c_2.b_2(400, null, 0L)
                } catch (exception: IOException) {
                    s4.a_2.b(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        exception
                    )
                    return m4.c_2.b_2(400, null, 0L)
                }
                // This is read only after the body is fully written and its streams closed.
                val responseCode = connection.getResponseCode()
                val statusTag = s4.a_2.c("CctTransportBackend")
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(
                        statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode))
                    )
                }
                s4.a_2.a(
                    connection.getHeaderField("Content-Type"),
                    "CctTransportBackend",
                    "Content-Type: %s"
                )
                s4.a_2.a(
                    connection.getHeaderField("Content-Encoding"),
                    "CctTransportBackend",
                    "Content-Encoding: %s"
                )
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val headerField = connection.getHeaderField("Location")
                    return m4.c_2.b_2(
                        responseCode, URL(
                            headerField
                        ), 0L
                    )
                }

                // Any other non-200 status is returned without reading a body, with a next-request
                // delay of 0.
                if (responseCode != 200) {
                    return m4.c_2.b_2(responseCode, null, 0L)
                }
                val inputStream = connection.getInputStream()
                return inputStream.use {
                    // Accept-Encoding was set by hand, so HttpURLConnection does not unzip the
                    // response itself. The stream is unwrapped only when the server declares gzip.
                    val stream =
                        if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(
                            inputStream
                        ) else inputStream
                    stream.use { responseStream ->
                        val bufferedReader =
                            BufferedReader(
                                InputStreamReader(
                                    responseStream
                                )
                            )
                        // Only the a field of the parsed response is kept, passed on as the
                        // next-request value.
                        val nextRequestMillis = n4.n_2.a(bufferedReader).a
                        m4.c_2.b_2(
                            responseCode,
                            null,
                            nextRequestMillis
                        )
                    }
                }
            }

            else -> {
                // Groups cursor rows by the long in column 0 and adds to the caller's map in
                // place. Rows sharing an id go into one set, and ids already in the map keep their
                // entries.
                @Suppress("UNCHECKED_CAST")
                val map = target as MutableMap<Long, MutableSet<Any?>>
                val cursor = value as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = map[id]
                    if (set == null) {
                        set = HashSet()
                        map[id] = set
                    }
                    set.add(
                        v4.n_2.b_2(
                            cursor.getString(1),
                            cursor.getString(2)
                        )
                    )
                }
                return null
            }
        }
    }

    override fun b(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as StatusUpdatesFragment
                // A first entry without an end stamp marks a session that is still running.
                if (!fragment.onlineUpdates.isEmpty()) {
                    val firstStory = fragment.onlineUpdates[0].content()
                    val storyByStamp =
                        firstStory?.to_stamp ?: -1L
                    // A missing to_stamp maps to -1, so a null stamp counts as an ongoing session,
                    // the same as 0 or a negative one.
                    if (storyByStamp <= 0) {
                        fragment.hasOngoingSession = true
                        fragment.adapter?.notifyItemChanged(0)

                        val swOfTime =
                            fragment.findCachedViewById(R.id.frg_statusUpdates_switchTimes) as MultiSwitch
                        val selected = swOfTime.getSelectedOption()
                        val selectedValue = selected?.getValue()
                        // Options 2 and 3 use the online-tab counters and return early. Every
                        // other option uses the general tab counters.
                        if (selectedValue == 2 || selectedValue == 3) {
                            if (fragment.onlineTabOpenedAt != null) {
                                val now = System.currentTimeMillis()
                                val last = fragment.onlineTabOpenedAt!!.getTime()
                                // Whole seconds, truncated: 125,900 ms gives 125.
                                val duration = (now - last) / 1000
                                tl.a_2.a.d("time in online tab 8,1 $")
                                fragment.updateElapsedTime(
                                    fragment.onlineUpdates.size,
                                    fragment.onlineTabTime + duration
                                )
                            }
                            return
                        }
                        if (fragment.viewModel.tabOpenedAt != null) {
                            val time = System.currentTimeMillis()
                            val openedAt = fragment.viewModel.tabOpenedAt!!.getTime()
                            val duration = (time - openedAt) / 1000
                            fragment.updateElapsedTime(fragment.updates.size, fragment.tabTime + duration)
                        }
                        return
                    }
                }
                // Reached when the list is empty or the first entry has ended.
                fragment.hasOngoingSession = false
            }

            1 -> {
                val fragment = target as AddToTrackOptionsFragment
                val pair = value as Pair<*, *>
                // first is an error flag. On error the container is shown again instead of
                // navigating.
                val error = pair.first as Boolean
                if (!error) {
                    val name = pair.second as String
                    val event = AddToTrackDirection(name, false)
                    m1.c_2.a(fragment).m(event)
                } else {
                    ViewUtils.show(fragment.findView(R.id.container) as LinearLayout)
                }
            }

            2 -> {
                val fragment = target as ChildStep1Fragment
                val code = value as String?
                if (!code.isNullOrEmpty()) {
                    val event = ChildStep1Direction(code)
                    m1.c_2.a(fragment).m(event)
                }
            }

            3 -> {
                val activity = target as SettingsActivity
                val lang = value as String
                val defaultLocale = activity.defaultLocale

                // Nothing happens when the chosen language already matches the default locale's
                // language.
                if (defaultLocale.language != lang) {
                    val viewModel = activity.viewModel
                    viewModel.prefsHelper.setLanguage(lang)
                    val intent = activity.intent

                    // The screen is relaunched with its own intent before the language is applied
                    // and the texts and views are refreshed.
                    activity.finish()
                    activity.startActivity(intent)
                    activity.localizationPresenter.applyLocale(lang)
                    activity.updateLanguageText()
                    activity.setupToolbar()
                }
            }

            else -> {
                val activity = target as ManageSubscriptionsActivity
                val resource = value as Resource<*>
                // Tracking starts on LOADING and stops on both SUCCESS and ERROR, so each start is
                // paired with a stop.
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        ScreenTracker.stop(activity, "Purchases")
                        activity.viewModel.setNeedsRefresh(true)

                        val resources = activity.resources
                        val string = activity.getString(R.string.you_are_all_set)
                        val string2 = activity.getString(R.string.let_s_go)
                        val string3 =
                            activity.getString(R.string.alert_purchase_successful_title)

                        val dialog = AlertDialogFragment.newActionInstance(
                            resources, string, string2, string3, CloseAfterPurchaseAction(activity), 32
                        )
                        val supportFragmentManager = activity.supportFragmentManager

                        dialog.show(supportFragmentManager, "Payment Success")
                    }

                    ResourceStatus.LOADING -> {
                        ScreenTracker.start(activity, "Purchases")
                    }

                    ResourceStatus.ERROR -> {
                        ScreenTracker.stop(activity, "Purchases")
                        val purchasesError = resource.error as PurchasesError?
                        if (purchasesError?.code != PurchasesErrorCode.PurchaseCancelledError) {
                            activity.viewModel.setNeedsRefresh(true)

                            val resources2 = activity.resources
                            val s2 = activity.getString(R.string.payment_error)

                            val dialog = AlertDialogFragment.newInstance(
                                resources2, s2, null, null, 60
                            )

                            val supportFragmentManager2 =
                                activity.supportFragmentManager

                            dialog.show(supportFragmentManager2, "Payment Error")
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun c(provider: dd.b_2) {
        when (kind) {
            // Each kind stores the provider's value into field b of a different holder type.
            25 -> {
                val proxy = target as eb.b_2
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d(
                        "FirebaseCrashlytics",
                        "Crashlytics native component now available.",
                        null
                    )
                }
                proxy.b.set(
                    provider.get() as eb.a_2?
                )
            }

            28 -> {
                val holder = target as rb.c_2
                holder.b.set(
                    provider.get() as ya.a_2?
                )
            }

            else -> {
                val holder = target as rb.e
                holder.b.set(
                    provider.get() as ab.b_2?
                )
            }
        }
    }

    override fun d(): Any? {
        when (kind) {
            4 -> {
                val store = target as v4.d_2
                return store.i()
            }

            5 -> {
                val uploader = target as u4.l_2
                uploader.i.a()
                return null
            }

            6 -> {
                val store = target as v4.c_2
                return store.h()
            }

            else -> {
                val scheduler = target as u4.n_2
                val contexts = scheduler.b.B()
                for (context in contexts) {
                    // Called once per context returned by B(), always with 1 as the second
                    // argument. An empty result does nothing.
                    scheduler.c.a(context, 1)
                }
                return null
            }
        }
    }

    override fun e(contentInfo: s0.e, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var mutableBundle = bundle
        // Bit 1 of flags asks for a read permission on the content, and only from API 25. If that
        // request throws, the content is refused and false is returned.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                contentInfo.a.b()
            } catch (exception: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    exception
                )
                return false
            }

            val inputContentInfo = contentInfo.a.d() as InputContentInfo?
            if (mutableBundle == null) {
                mutableBundle = Bundle()
            } else {
                mutableBundle = Bundle(mutableBundle)
            }

            mutableBundle.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo
            )
        }
        val clipData =
            ClipData(contentInfo.a.getDescription(), ClipData.Item(contentInfo.a.a()))

        // API 31 and above uses a different builder class. Both receive the same clip and the same
        // second argument.
        val builder: p0.c_2.b_2 = if (sdkInt >= 31)
            p0.c_2.a_2(clipData, 2) else p0.c_2.c_3(clipData, 2)
        builder.a(contentInfo.a.c())
        builder.setExtras(mutableBundle)

        // The content counts as accepted only when m returns null.
        return p0.e0_2
            .m(
                view,
                builder.build()
            ) == null
    }

    override fun f(display: Display?) {
        val helper = target as z6.k_2
        if (display != null) {
            // Frame duration in nanoseconds, and 80% of it.
            val refreshRate = display.refreshRate.toDouble()
            // At 60 Hz this is 16,666,666 ns and 80% is 13,333,332. At 120 Hz it is 8,333,333 and
            // 6,666,666.
            val refreshIntervalNs = (1000000000.0 / refreshRate).toLong()
            helper.k = refreshIntervalNs
            // Multiplying before dividing keeps the last digits that 0.8 * interval would round.
            helper.l = 80L * refreshIntervalNs / 100L
        } else {
            y6.o_2.f(
                "VideoFrameReleaseHelper", "Unable to query display refresh rate"
            )
            // Without a display, both fields get the same sentinel, Long.MIN_VALUE + 1, instead of
            // a duration.
            helper.k = -9223372036854775807L
            helper.l = -9223372036854775807L
        }
    }

    /**
     * Each kind passes the value captured in target to the matching listener method.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            11 -> {
                val metadata = target as j0_2?
                val playerListener = listener as a1_2.c_2

                playerListener.onMediaMetadataChanged(metadata)
            }

            12 -> {
                val componentListener = target as z4.x_2.b_2
                val playerListener = listener as a1_2.c_2

                playerListener.onMediaMetadataChanged(componentListener.`this$0`.O)
            }

            13 -> {
                val metadata = target as r5.a_2?
                val playerListener = listener as a1_2.c_2

                playerListener.onMetadata(metadata)
            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                val cues = target as List<Nothing>?
                val playerListener = listener as a1_2.c_2

                playerListener.onCues(cues)
            }

            15 -> {
                val deviceInfo = target as z4.m_2?
                val playerListener = listener as a1_2.c_2

                playerListener.onDeviceInfoChanged(deviceInfo)
            }

            16 -> {
                val cueGroup = target as l6.c_2?
                val playerListener = listener as a1_2.c_2

                playerListener.onCues(cueGroup)
            }

            else -> {
                val videoSize = target as z6.p_2?
                val playerListener = listener as a1_2.c_2

                playerListener.onVideoSizeChanged(videoSize)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                ld.j0_2.a(target as Intent?)
            }

            1 -> {
                val request = target as l0_2.a_2
                // trySetResult does not throw if the task is already complete, so a repeated
                // completion is harmless.
                request.b.trySetResult(null)
            }

            2 -> {
                val future = target as ScheduledFuture<*>
                // false lets a run that has already started finish uninterrupted. Only a pending
                // run is dropped.
                future.cancel(false)
            }

            else -> {
                val fragment = target as ReviewOtpFragment
                // A failed task without an exception changes nothing on screen.
                if (task.isSuccessful) {
                    val result = task.getResult() as za.c_2?
                    if (result != null) result.F()
                    fragment.setLoading(false)
                } else if (task.getException() != null) {
                    ViewUtils.show(fragment.findCachedViewById(R.id.error_txt) as AppCompatTextView)
                    val error = fragment.findCachedViewById(R.id.error_txt) as AppCompatTextView
                    error.setText(task.getException()?.message)
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            26 -> {
                if (task.isSuccessful) {
                    val result = task.getResult() as z_2
                    val logger = lj.f_2.h
                    logger.i("Crashlytics report successfully enqueued to DataTransport: ${result.c()}")
                    val file = result.b()
                    // The file is deleted only after a successful enqueue. A failed delete is only
                    // logged and still returns true.
                    if (file.delete()) {
                        logger.i("Deleted report file: ${file.getPath()}")
                    } else {
                        logger.w("Crashlytics could not delete report file: ${file.path}", null)
                    }
                    return true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
                    return false
                }
            }

            else -> {
                val latch = target as CountDownLatch
                // Counts down whether or not the task succeeded, so a waiter is released on
                // failure too.
                latch.countDown()
                return null
            }
        }
    }

    override fun onRemoteConfigUpdateFinished(sdk: AFd1dSDK) {
        AFa1bSDK.g(target as AFa1bSDK, sdk)
    }

    override fun q(container: s_2): Any? {
        when (kind) {
            // Every kind returns target unchanged, and container is not read.
            0 -> return target
            else -> return target
        }
    }
}
