/*
 * Dispatches on the kind given at construction, so one Observer class can serve several observed
 * values on the account details screen, each needing a different value type. Kind 0 takes a String
 * and sets the toolbar title and the tracked account's preferred name. Kind 1 takes a Boolean and,
 * when it is false, shows a hint balloon under the toolbar's right image and marks the hint as
 * seen. Kind 2 refreshes the subscription, and every other kind reads a PushEvent and updates the
 * toolbar subtitle. Each branch casts the value with "as", so a value of another type, or null,
 * throws instead of being ignored.
 */
package accountdetails

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import app.ui.BalloonFactory
import com.skydoves.balloon.ArrowOrientation
import com.syderix.core.model.PushEvent
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import subscription.SubscriptionStatus

class AccountDetailsObserver(
    private val activity: AccountDetailsActivity,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val str = value as String
                run {
                    activity.findViewById<AppCompatTextView>(R.id.toolbar_txtTitle).setText(str)
                    // The title and the stored preferred name are set from the same string, so
                    // both show the same name after each change.
                    activity.trackedAccount.preferred_name = str
                }
            }
            1 -> {
                val bool = value as Boolean
                // A true value does nothing, so the balloon appears only for a false emission.
                if (!bool) {
                    val balloon = BalloonFactory.createBalloon(
                        activity,
                        activity.getString(R.string.hint_details_notification_description),
                        activity,
                        ArrowOrientation.TOP
                    )
                    balloon.showAlignBottom(activity.findViewById<View>(R.id.toolbar_imgRight))
                    // The seen key is the activity's simple class name followed by a dot.
                    activity.viewModel.prefsHelper.markSeen(AccountDetailsActivity::class.java.simpleName + ".")
                }
            }
            2 -> {
                val state = value as SubscriptionStatus.State
                // The state value is not passed on; any emission of this kind calls
                // refreshSubscription(false).
                activity.refreshSubscription(false)
            }
            else -> {
                // This branch handles every kind other than 0, 1 and 2, for example 3 or -1.
                val event = value as PushEvent
                // Offline and Online set both the subtitle text and its color (white, or the
                // activity's online color), while the Wa variants set only the text and keep the
                // color already there.
                if (event is PushEvent.Offline) {
                    activity.findViewById<AppCompatTextView>(R.id.toolbar_txtSubTitle).text =
                        event.data().lastSeenString(activity.resources)
                    activity.findViewById<AppCompatTextView>(R.id.toolbar_txtSubTitle)
                        .setTextColor(ContextCompat.getColor(activity, R.color.white))
                }
                if (event is PushEvent.Online) {
                    activity.findViewById<AppCompatTextView>(R.id.toolbar_txtSubTitle).text =
                        event.data().lastSeenString(activity.resources)
                    activity.findViewById<AppCompatTextView>(R.id.toolbar_txtSubTitle)
                        .setTextColor(ContextCompat.getColor(activity, activity.onlineColorRes))
                }
                if (event is PushEvent.WaOffline) {
                    activity.findViewById<AppCompatTextView>(R.id.toolbar_txtSubTitle).text =
                        event.data().lastSeenString(activity.resources)
                }
                if (event is PushEvent.WaOnline) {
                    activity.findViewById<AppCompatTextView>(R.id.toolbar_txtSubTitle).text =
                        event.data().lastSeenString(activity.resources)
                }
            }
        }
    }
}
