/*
 * Stateless helpers for day spans, durations and labels, plus Android actions: clipboard copy,
 * media download, opening links, checking fingerprint support and sharing an image. Several of
 * them catch exceptions, print the trace and fall back to a default result. Sharing is the one
 * stateful path: it suspends until Picasso delivers a bitmap, keeps the load target in the shared
 * synchronized set until a callback fires, then writes a JPEG to the cache and returns a
 * FileProvider URI in a DataResource.
 */
package app.util2

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.zenlador.app.R
import locale.LocaleUtils
import network.auth.DataResource
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AppUtils {
    private val dm = SimpleDateFormat("dd MMM", LocaleUtils.currentLocale())

    // Picasso keeps only weak references to targets, so pending ones are held here.
    private val pendingTargets: MutableSet<Target> = Collections.synchronizedSet(HashSet<Target>())

    /**
     * Counts days inclusively: the absolute millisecond gap is floored to whole 24-hour days and
     * one is added, so argument order does not matter. For example, instants 36 hours apart floor
     * to 1 and return 2, and equal instants return 1.
     */
    fun daysBetween(start: Long, end: Long): Int {
        val t1 = secondsToDate(start).time
        val t2 = secondsToDate(end).time
        val diff = Math.abs(t1 - t2) / (1000 * 60 * 60 * 24)
        if (diff == 0L) {
            return 1
        }
        return diff.toInt() + 1
    }

    /**
     * Takes off whole hours, then whole minutes, and leaves the rest as seconds, so 3725 gives (1,
     * 2, 5). Negative input skips both steps and comes back unchanged as the seconds part.
     */
    fun splitDuration(_seconds: Long): Triple<Long, Long, Long> {
        var seconds = _seconds
        var hr: Long = 0
        var min: Long = 0
        if (seconds >= 3600) {
            hr = seconds / 3600
            seconds -= 3600 * hr
        }

        if (seconds >= 60) {
            min = seconds / 60
            seconds -= 60 * min
        }
        return Triple(hr, min, seconds)
    }

    /**
     * The first value reports fingerprint hardware. Below Android M both values are true. With no
     * hardware the result is (false, true). Any exception, such as a null service failing the
     * cast, yields (false, false).
     */
    fun fingerprintState(context: Context): Pair<Boolean, Boolean> {
        try {
            var isHardwareDetected = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val fp = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
                isHardwareDetected = fp.isHardwareDetected()
                // second value is only false when hardware exists but no fingerprint is enrolled
                return Pair(isHardwareDetected, !(isHardwareDetected && !fp.hasEnrolledFingerprints()))
            } else {
                isHardwareDetected = true
                return Pair(true, isHardwareDetected)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return Pair(false, false)
    }

    /**
     * Labels the clip with the package name and confirms with a short Snackbar on the given view.
     * Any failure shows the generic error Snackbar instead.
     */
    fun copyToClipboard(context: Context, text: String?, view: ViewGroup) {
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(context.packageName, text)
            clipboard.setPrimaryClip(clip)
            Snackbar.make(view, view.resources.getText(R.string.copied_to_clipboard), Snackbar.LENGTH_SHORT).show()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Snackbar.make(view, view.resources.getText(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Allows Wi-Fi or mobile data but not roaming. The file goes to Downloads/Tracker, named by
     * title plus the extension after the last dot of the URL's last path segment: title "Run" with
     * .../clip.mp4 gives Run.mp4, and a segment with no dot adds nothing.
     */
    @JvmStatic
    fun downloadMedia(context: Context, title: String, url: String, isVideo: Boolean) {
        val type = if (isVideo) "video/*" else "image/*"
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(title)
                .setMimeType(type)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + "Tracker" + File.separator + title + (uri.lastPathSegment?.let { if (it.contains(".")) it.substring(it.lastIndexOf(".")) else "" } ?: ""))

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    /**
     * Returns 23:59:59 of the day holding the given value, or of today when it is -1. Only hour,
     * minute and second are set, so milliseconds keep whatever the source time had.
     */
    fun endOfDay(date: Long): Long {
        val cal = Calendar.getInstance()
        if (date != -1L) {
            cal.time = secondsToDate(date)
        }
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        val df = SimpleDateFormat("yyyy/MM/dd - HH:mm:ss")
        Logger.forest.log("this day ends at ${df.format(secondsToDate(cal.time.toEpochSeconds()))}")
        return cal.time.toEpochSeconds()
    }

    /**
     * If no app handles ACTION_VIEW or the launch fails for another reason, the error is printed
     * and nothing else happens.
     */
    @JvmStatic
    fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        openUri(context, Uri.parse(url))
    }

    /**
     * Minutes are always shown and hours only when positive. Seconds are shown unless shortened is
     * set and hours are non-zero. So (1, 5, 30) gives "1h 5m 30s", or "1h 5m" when shortened, and
     * (0, 5, 30) gives "5m 30s" either way.
     */
    @JvmStatic
    fun formatDuration(duration: Triple<Long, Long, Long>, shortened: Boolean = false): String {
        var (hours, minutes, seconds) = duration
        val builder = StringBuilder()
        if (hours > 0) builder.append("${hours}h ")
        builder.append("${minutes}m")
        if (!shortened || hours == 0L) builder.append(" ${seconds}s")
        return builder.toString()
    }

    /**
     * Interval names match case-insensitively. An amount of exactly 1 picks the adverb form when
     * every is set and the singular noun otherwise. Any other amount, including 0, picks the
     * plural, and an unknown interval returns "?".
     */
    fun getIntervalLabel(resources: Resources, amount: Int, interval: String, every: Boolean): String {
        return when {
            interval.equals("day", true) ->
                if (amount == 1)
                    if (every) resources.getString(R.string.daily) else resources.getString(R.string.day)
                else
                    resources.getString(R.string.days)
            interval.equals("week", true) ->
                if (amount == 1)
                    if (every) resources.getString(R.string.weekly) else resources.getString(R.string.week)
                else
                    resources.getString(R.string.weeks)
            interval.equals("month", true) ->
                if (amount == 1)
                    if (every) resources.getString(R.string.monthly) else resources.getString(R.string.month)
                else
                    resources.getString(R.string.months)
            interval.equals("year", true) ->
                if (amount == 1)
                    if (every) resources.getString(R.string.yearly) else resources.getString(R.string.year)
                else
                    resources.getString(R.string.years)
            else -> "?"
        }
    }

    fun getProfileLabel(resources: Resources, amount: Int): String {
        return if (amount == 1)
            resources.getString(R.string.profile)
        else
            resources.getString(R.string.profiles)
    }

    suspend fun shareMedia(context: Context, url: String?): DataResource<Uri> {
        var message = "Something went wrong!"
        if (url.isNullOrEmpty())
            return DataResource.errorWithMessage(message)

        // Suspends until Picasso calls back, and each callback removes the target from
        // pendingTargets before resuming. On failure, message takes the exception text, so the
        // error returned below carries it.
        val bitmapDeferred = suspendCoroutine<Bitmap?> { continuation ->
            val target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        pendingTargets.remove(this)
                        continuation.resume(bitmap)
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        if (e != null && e.message != null) message = e.message!!
                        e?.printStackTrace()
                        pendingTargets.remove(this)
                        continuation.resume(null)
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }
                }
            pendingTargets.add(target)
            Picasso.get()
                .load(url)
                .into(target)
        }

        val bitmap = bitmapDeferred

        // A recycled bitmap cannot be compressed, so it counts as a failed load.
        if (bitmap == null || bitmap.isRecycled)
            return DataResource.errorWithMessage(message)

        try {
            val cachePath = File(context.cacheDir, "medias")
            cachePath.mkdirs()
            // Every share overwrites this same cache file, so an earlier URI then shows the newest
            // image.
            val file = File(cachePath, "shared_image.jpg")
            val stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()

            // The authority must match a FileProvider declared for the package, with a path that
            // covers cache/medias. Otherwise getUriForFile throws and the error result is
            // returned.
            val fileUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )

            return DataResource.success(fileUri)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return DataResource.errorWithMessage(message)
    }
}
