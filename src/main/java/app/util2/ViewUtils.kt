/*
 * Shared view, date, text, networking and notification helpers. Visibility helpers write only on
 * change, and click helpers wrap setOnClickListener. Date helpers convert among LocalDate, Date
 * and epoch seconds. toResource turns a Retrofit response into a DataResource, and
 * launchWithErrorHandler pairs a launch with ConnectionErrorHandler.
 */
package app.util2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.syderix.core.network.response.AbstractResponse
import com.syderix.core.network.response.ApiError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.auth.DataResource
import retrofit2.Response

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

import org.json.JSONObject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Like setInvisible and setGone, ignores a null view and sets visibility only when it differs from
 * the current value.
 */
inline fun setVisible(view: View?) {
    if (view != null && view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
}

inline fun setInvisible(view : View?) {
    if (view != null && view.visibility != View.INVISIBLE) {
        view.visibility = View.INVISIBLE
    }
}

inline fun setGone(view : View?) {
    if (view != null && view.visibility != View.GONE) {
        view.visibility = View.GONE
    }
}

inline fun View.setOnClickAction(noinline action: (View) -> Unit) {
    setOnClickListener { action(this) }
}

/**
 * False for null and for an empty string; whitespace-only text counts as non-empty.
 */
inline fun isNonEmpty(str: String?): Boolean = str != null && str.isNotEmpty()

// The forms the screens call the helpers above in.
inline fun View?.show() = setVisible(this)
/**
 * hide uses GONE, which frees the view's layout space, while invisible keeps it.
 */
inline fun View?.hide() = setGone(this)
inline fun View?.invisible() = setInvisible(this)
inline fun String?.hasText(): Boolean = isNonEmpty(this)
inline fun View.setOnClick(noinline action: (View) -> Unit) = setOnClickAction(action)
inline fun View.onClick(noinline action: (View) -> Unit) = setOnClickAction(action)
inline fun View.uiClick(noinline action: (View) -> Unit) = setOnClickAction(action)

/** Runs the action on a click, ignoring clicks within 500 ms of the last one it ran for. */
fun View.clickWithDebounce(action: () -> Unit) {
    // Kept in the listener's closure, so each call has its own timer, measured from the last click
    // that ran: clicks at 10000, 10300 and 10600 ms run, drop, then run.
    var lastClickTime = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - lastClickTime >= 500L) {
            lastClickTime = now
            action()
        }
    }
}

inline fun LocalDate.isSameDay(dateTwo : LocalDate?) : Boolean {
    // A null date gives false; otherwise this matches plain date equality.
    return dateTwo != null && this.year == dateTwo.year && this.dayOfYear == dateTwo.dayOfYear
}

inline fun LocalDate.isAfterDay(dateTwo : LocalDate?) : Boolean {
    // Years are compared first: 2024-01-01 versus 2023-12-31 is true on the year alone.
    return dateTwo != null && (this.year > dateTwo.year || (this.year == dateTwo.year && this.dayOfYear > dateTwo.dayOfYear))
}

inline fun Context.dpToPx(dp: Float): Float {
    // Scales by the screen density, so 8 dp at density 2.0 gives 16 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.resources.displayMetrics)
}

/**
 * Uses the parent's coordinates, and integer division rounds down: left 10 and right 15 give 12.
 */
inline val View.centerX: Int get() = this.left + (this.right - this.left) / 2

/**
 * Adds firstSpacing before the first item and lastSpacing after the last; with orientation
 * HORIZONTAL and reverse false, these are the left edge of item 0 and the right edge of the last
 * item.
 */
class SpacingItemDecoration(val firstSpacing: Int, val lastSpacing: Int) : RecyclerView.ItemDecoration() {
    val orientation = RecyclerView.HORIZONTAL
    val reverse = false
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val layoutManager = parent.layoutManager!!
        val pos = (view.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition
        // With a single item, pos 0 is both first and last, and the first when branch wins, so
        // only firstSpacing is applied.
        val count = layoutManager.itemCount
        // Only the first and the last item get extra spacing
        if (pos == RecyclerView.NO_POSITION || count == 0 || (pos > 0 && pos < count - 1)) {
            return
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            when {
                pos == 0 -> {
                    if (!reverse) outRect.left = firstSpacing
                    else outRect.right = firstSpacing
                }
                pos == (count-1) -> {
                    if (!reverse) outRect.right = lastSpacing
                    else outRect.left = lastSpacing
                }
            }
        } else {
            when {
                pos == 0 -> {
                    if (!reverse) outRect.top = firstSpacing
                    else outRect.bottom = firstSpacing
                }
                pos == (count-1) -> {
                    if (!reverse) outRect.bottom = lastSpacing
                    else outRect.top = lastSpacing
                }
            }
        }

    }

}

/**
 * Success needs both an HTTP success code and body.success; a missing body, or success false,
 * yields an error carrying the body's error and data. Otherwise the error body text, or the status
 * message, is parsed as JSON, and its data object is read as an ApiError.
 */
inline fun <reified T> Response<AbstractResponse<T>>.toResource(): DataResource<T> {
    if (isSuccessful) {
        val body = body()
        if (body != null && body.success) {
            return DataResource.success(body.data)
        } else {
            return DataResource.error(body?.error, body?.data)
        }
    } else {
        var errorString = errorBody()?.string()
        if (errorString == null) {
            errorString = message()
        }
        if (errorString.isNotEmpty()) {
            try {
                val json = JSONObject(errorString)
                // Throws when the text is not JSON or has no data object; the catch then keeps the
                // raw text as the message.
                val dataString = json.getJSONObject("data")
                val error = Gson().fromJson(dataString.toString(), ApiError::class.java)
                // Retrofit's body() is null on an unsuccessful response, so the data passed here
                // and below is null.
                return DataResource.error(error, body()?.data)
            } catch (ex : Exception) {
                ex.printStackTrace()

                return DataResource.error(
                    ApiError(
                        errorString,
                        "Something went wrong"
                    ), body()?.data
                )
            }
        } else return DataResource.error(
            ApiError(
                "Unknown Server Error",
                "Something went wrong"
            ), body()?.data
        )
    }
}

/**
 * A null date gives -1; otherwise midnight UTC of that day, so 1970-01-02 gives 86400.
 */
fun LocalDate?.toEpochSecondUtc(): Long = this?.atStartOfDay()?.atZone(ZoneId.of("UTC"))?.toInstant()?.epochSecond ?: -1L

fun Date.toEpochSeconds() : Long = time / 1000

fun secondsToDate(seconds: Long): Date = Date(seconds * 1000)

/**
 * The day of the date as yyyy-MM-dd.
 */
fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date)

// Replaces Arabic-Indic and Persian digits with ASCII digits
fun String.toEnglishDigits(): String {
    // The three arrays are parallel: entry i of the Persian and Arabic arrays is replaced by entry
    // i of englishDigits, for all 11 entries.
    val arabicDigits = arrayOf("\u0660", "\u0661", "\u0662", "\u0663", "\u0664", "\u0665", "\u0666", "\u0667", "\u0668",
        "\u0669", "\u060c")
    val englishDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "\u066b")
    val persianDigits = arrayOf("\u06f0", "\u06f1", "\u06f2", "\u06f3", "\u06f4", "\u06f5", "\u06f6", "\u06f7", "\u06f8",
        "\u06f9", "\u060c")
    if (!isNonEmpty(this)) {
        return ""
    }
    var result = this
    for (i in 0 until 11) {
        result = result.replace(persianDigits[i], englishDigits[i]).replace(arabicDigits[i], englishDigits[i])
    }
    return result
}

/**
 * Writes the ASCII digits with the current locale's digits, for text shown to the user.
 */
fun String.toDisplayText(): String {
    // Shifts each ASCII digit up from the locale's zero digit, so with zero U+0660 the digit 7
    // becomes U+0667; non-digits are kept.
    val zero = java.text.DecimalFormatSymbols.getInstance(locale.LocaleUtils.currentLocale()).zeroDigit
    return map { if (it in '0'..'9') zero + (it - '0') else it }.joinToString("")
}

/**
 * Uppercases every lowercase am and pm in the output, so 3:05 pm becomes 3:05 PM.
 */
fun SimpleDateFormat.safleFormat(date: Date) = format(date).replace("am", "AM").replace("pm", "PM")

fun String.removeWhitespace() = replace("""\s""".toRegex(), "")

/**
 * A failed task makes result throw and a null result fails the !!, and either way the caller gets
 * an empty string instead of an exception.
 */
suspend fun getFcmToken(): String = suspendCoroutine { continuation ->
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
        try {
            continuation.resume(task.result!!)
        } catch (e: Exception) {
            e.printStackTrace()
            continuation.resume("")
        }
    }
}

fun <T> MutableStateFlow<T>.setIfChanged(newValue : T) {
    if (newValue != value) value = newValue
}

/**
 * The handler sees only exceptions that reach it uncaught, as in a root launch, and then posts the
 * connection error to liveData.
 */
inline fun <T> CoroutineScope.launchWithErrorHandler(liveData : MutableLiveData<DataResource<T>>?, noinline block: suspend CoroutineScope.() -> Unit): Job = launch(
    ConnectionErrorHandler(liveData),
    block = block
)

/**
 * First is whether the app may post notifications at all, second whether the TX-Tracker channel is
 * on; a missing channel, or an Android version below O, counts as on.
 */
fun getNotificationStatus(context: Context): kotlin.Pair<Boolean, Boolean> {
    val channelId = "TX-Tracker"
    val ntfCompatMngr = NotificationManagerCompat.from(context)
    val areNtfEnabled = ntfCompatMngr.areNotificationsEnabled()

    return if (!areNtfEnabled) {
        Pair(false, false)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel: NotificationChannel? = ntfCompatMngr.getNotificationChannel(channelId)
        val enabled = !(channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE)
        Pair(true, enabled)
    } else {
        Pair(true, true)
    }
}

/**
 * A null channelId opens the app's notification page instead of a channel page; before Android O
 * the app details screen opens by package URI, and only from P is FLAG_ACTIVITY_NEW_TASK added.
 */
fun openNotificationSettings(context: FragmentActivity, channelId: String?) {
    val intent = Intent()
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (channelId != null) {
                intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            if (channelId != null) {
                intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName);
        }
        else -> {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
    }
    context.startActivity(intent)
}
