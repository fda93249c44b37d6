/*
 * Reacts to LiveData values for the home screen, with the constructor's eventType choosing which
 * branch interprets each value, so one instance is registered per event source. Branches update
 * the go-pro banner text, open the rate-us and trial-ended dialogs through
 * AlertDialogFragment.AlertBuilder, and show one-time balloon hints. After a hint is shown, the
 * branch reports it to activity.viewModel. Every branch works on the HomeActivity passed in, so
 * the activity's layout must already be set when a value arrives.
 */
package app.tracking

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alert.AlertDialogFragment
import com.skydoves.balloon.ArrowOrientation
import app.ui.BalloonFactory
import app.util2.setVisible
import com.skydoves.balloon.Balloon
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import subscription.SubscriptionStatus

class HomeObserver(
    private val activity: HomeActivity,
    private val eventType: Int
) : Observer<Any?> {
    /**
     * The cast in each branch fixes the expected value type: 0 takes a nullable String, 1 to 4
     * take a Boolean (a null there fails the cast), and any other eventType takes a
     * SubscriptionStatus.State.
     */
    override fun onChanged(value: Any?) {
        when (eventType) {
            0 -> {
                // The status is either the TRIAL_ENDED name or a value passed as the format
                // argument of trial_expires_in_s; a null status also takes the second branch.
                val status = value as String?
                if (status == SubscriptionStatus.State.TRIAL_ENDED.name) {
                    // Both branches show the go-pro layout and set the same title; only the
                    // subtitle differs.
                    setVisible(activity.findViewById<LinearLayout>(R.id.act_home_lytGoPro))
                    activity.findViewById<AppCompatTextView>(R.id.act_home_button_premium_title).text = activity.getString(R.string.upgrade_now)
                    activity.findViewById<AppCompatTextView>(R.id.act_home_button_premium_sub_title).text = activity.getString(R.string.trial_expired)
                } else {
                    setVisible(activity.findViewById<LinearLayout>(R.id.act_home_lytGoPro))
                    activity.findViewById<AppCompatTextView>(R.id.act_home_button_premium_title).text = activity.getString(R.string.upgrade_now)
                    activity.findViewById<AppCompatTextView>(R.id.act_home_button_premium_sub_title).apply {
                        text = context.getString(R.string.trial_expires_in_s, status)
                    }
                }
            }
            1 -> {
                val showReview = value as Boolean
                if (showReview) {
                    val resources = activity.resources
                    // The rate button runs RateUsAlertCallback, while RateUsPostponeAction is
                    // handed to the dialog as its onDismissCallback.
                    val rateAction = RateUsAlertCallback(activity)
                    val postponeAction = RateUsPostponeAction(activity)
                    val builder = AlertDialogFragment.AlertBuilder().apply {
                        setStyle(AlertDialogFragment.AlertStyle.Dialog)
                        params.cancelable = true
                        params.closeButton = AlertDialogFragment.AlertBuilder.AlertButton(action = DismissDialogAction)
                        setTitle(resources.getString(R.string.rate_us_title))
                        setMessage(resources.getString(R.string.rate_us_body))
                        addButton(
                            AlertDialogFragment.AlertBuilder.AlertButton(
                                text = resources.getString(
                                    R.string.rate_us_button
                                ),
                                backgroundRes = R.drawable.shape_green_button_bg,
                                action = rateAction
                            )
                        )
                        onDismissCallback = postponeAction
                    }
                    builder.build().show(activity.supportFragmentManager, "")
                }
            }
            2 -> {
                val shown = value as Boolean
                // False means the hint has not been shown yet; nothing happens while
                // activity.dialogShown is true.
                if (!shown && !activity.dialogShown) {
                    val message = activity.getString(R.string.hint_tracking_user_cell_notification_desription)
                    val balloon = BalloonFactory.createBalloon(activity, message, activity, ArrowOrientation.TOP)
                    // The balloon anchors to the notification indicator of the list's first item.
                    // It appears only when the RecyclerView exists, uses a LinearLayoutManager and
                    // has position 0 laid out; otherwise it is skipped silently.
                    activity.findViewById<RecyclerView>(R.id.act_home_rclAccounts)?.let { recycler ->
                        (recycler.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                            layoutManager.findViewByPosition(0)?.let { itemView ->
                                val imageView: View = itemView.findViewById(R.id.item_trackList_imgNotificationsIndicator)
                                balloon.showAlignBottom(imageView)
                            }
                        }
                    }
                    // The hint is recorded as shown under this activity's simple class name even
                    // when the anchor was missing and no balloon appeared.
                    val viewModel = activity.viewModel
                    val screenName = activity.javaClass.simpleName
                    viewModel.setHintShown(screenName, "userNotification")
                }
            }
            3 -> {
                val shown = value as Boolean
                if (!shown && !activity.dialogShown) {
                    val message = activity.getString(R.string.hint_all_notification_description)
                    val balloon = BalloonFactory.createBalloon(activity, message, activity, ArrowOrientation.TOP)
                    // Anchored below the toolbar's right image; the hint is then recorded as
                    // allNotification.
                    balloon.showAlignBottom(activity.findViewById(R.id.toolbar_imgRight))
                    val viewModel = activity.viewModel
                    val screenName = activity.javaClass.simpleName
                    viewModel.setHintShown(screenName, "allNotification")
                }
            }
            4 -> {
                // The value says whether to hide the hint, so false opens the dialog.
                val hideHint = value as Boolean
                // Show trial subscription ended hint
                if (!hideHint) {
                    val builder = AlertDialogFragment.AlertBuilder().apply {
                        setStyle(AlertDialogFragment.AlertStyle.Dialog)
                        params.cancelable = true
                        params.closeButton = AlertDialogFragment.AlertBuilder.AlertButton(action = DismissDialogAction)
                        params.lottieAnimationName = "pachol_animation_thinking.json"
                        setTitle(activity.getString(R.string.free_usage_ended))
                        setMessage(activity.getString(R.string.your_free_trail_has_ended))
                        addButton(
                            AlertDialogFragment.AlertBuilder.AlertButton(
                                text = activity.getString(R.string.lets_go_pro),
                                backgroundRes = R.drawable.ic_button_lets_go_pro,
                                action = ShowNotificationSettingsAction(activity)
                            )
                        )
                    }
                    builder.build().show(activity.supportFragmentManager, "Trial Ended hint")
                }
            }
            else -> {
                // The value is cast to a nullable State before setupProBanner rebuilds the banner;
                // a value of another type fails the cast.
                val state = value as SubscriptionStatus.State?
                activity.setupProBanner()
            }
        }
    }
}
