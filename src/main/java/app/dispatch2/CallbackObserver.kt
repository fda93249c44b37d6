/*
 * Routes LiveData emissions and Play Services task completions to the screen held in target, so
 * one class can serve as the callback for status updates, tracking options, a child setup step,
 * settings, subscription purchases and a one-time-code check. For observed values, kind picks the
 * branch and fixes both the type target is cast to and the shape the emitted value must have. For
 * task completion, kind is not consulted and target must be a ReviewOtpFragment. No state is kept
 * beyond the two constructor values, and most effects land on the target's own views, view model
 * or navigation controller.
 */
package app.dispatch2

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.navigation.fragment.NavHostFragment
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.zenlador.app.R
import com.zenlador.app.view.addToTrack.base.AddToTrackOptionsFragment
import com.zenlador.app.view.addToTrack.wa.ReviewOtpFragment
import com.zenlador.app.view.ralvoVio.child.ChildStep1Fragment
import com.zenlador.app.view.settings.SettingsActivity
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import network.auth.DataResource
import network.auth.ResourceStatus
import app.util2.ScreenTracker
import app.util2.setVisible
import hg.ChildStep1Direction
import app.subscriptions.CloseAfterPurchaseAction
import app.alert.AlertDialogFragment
import app.statuschanges.StatusUpdatesFragment
import com.zenlador.app.util.MultiSwitch
import logging.Logger
import xf.AddToTrackDirection

/**
 * One observer serves several screens. It switches on kind, and target is cast to whatever that
 * kind expects, so a mismatched pair fails with ClassCastException.
 */
class CallbackObserver(
    val target: Any?,
    val kind: Int,
) : Observer<Any?>, OnCompleteListener<Any?> {

    /**
     * Each branch casts target and value before using them, so the value must match the kind: kind
     * 0 ignores it, kind 1 needs a Pair of error flag and name, kind 2 a nullable code string,
     * kind 3 a language code, and any other kind a DataResource.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as StatusUpdatesFragment
                // A first entry without an end stamp marks a session that is still running.
                if (!fragment.onlineUpdates.isEmpty()) {
                    val firstStory = fragment.onlineUpdates[0].content()
                    val storyByStamp =
                        firstStory?.to_stamp ?: -1L
                    // A null content or a null to_stamp falls back to -1, so it also counts as
                    // ongoing. For example, a stamp of 0 or a missing stamp marks a running
                    // session, while any positive stamp skips down to the reset.
                    if (storyByStamp <= 0) {
                        fragment.hasOngoingSession = true
                        fragment.adapter?.notifyItemChanged(0)

                        val swOfTime =
                            fragment.findCachedViewById(R.id.frg_statusUpdates_switchTimes) as MultiSwitch
                        val selected = swOfTime.getSelectedOption()
                        val selectedValue = selected?.value
                        // When the switch is on value 2 or 3, elapsed time comes from the online
                        // tab's own counters and the method returns without touching the view
                        // model's tab. Any other value falls through to the general tab.
                        if (selectedValue == 2 || selectedValue == 3) {
                            if (fragment.onlineTabOpenedAt != null) {
                                val now = System.currentTimeMillis()
                                val last = fragment.onlineTabOpenedAt!!.getTime()
                                // Milliseconds become whole seconds by integer division. For
                                // example, 90,500 ms since opening gives 90, which is added to the
                                // stored online tab time before the display is refreshed.
                                val duration = (now - last) / 1000
                                Logger.forest.log("time in online tab 8,1 $")
                                fragment.updateElapsedTime(
                                    fragment.onlineUpdates.size,
                                    fragment.onlineTabTime + duration
                                )
                            }
                            // This returns even when onlineTabOpenedAt is null, so in that case
                            // only the ongoing flag and the first row are updated.
                            return
                        }
                        if (fragment.viewModel.tabOpenedAt != null) {
                            val time = System.currentTimeMillis()
                            val openedAt = fragment.viewModel.tabOpenedAt!!.getTime()
                            val duration = (time - openedAt) / 1000
                            fragment.updateElapsedTime(fragment.updates.size, fragment.tabTime + duration)
                        }
                        // Both returns skip the reset below, which keeps the ongoing flag that was
                        // just set to true.
                        return
                    }
                }
                // Reached when the list is empty or when the first entry has a positive end stamp.
                fragment.hasOngoingSession = false
            }

            1 -> {
                val fragment = target as AddToTrackOptionsFragment
                val pair = value as Pair<*, *>
                // A false first element means success, and the second element is then the name
                // passed to the tracking destination. On true, the options container is made
                // visible instead.
                val error = pair.first as Boolean
                if (!error) {
                    val name = pair.second as String
                    val event = AddToTrackDirection(name, false)
                    NavHostFragment.findNavController(fragment).navigate(event)
                } else {
                    setVisible(fragment.findView(R.id.container) as LinearLayout)
                }
            }

            2 -> {
                val fragment = target as ChildStep1Fragment
                val code = value as String?
                if (!code.isNullOrEmpty()) {
                    val event = ChildStep1Direction(code)
                    NavHostFragment.findNavController(fragment).navigate(event)
                }
            }

            3 -> {
                val activity = target as SettingsActivity
                val lang = value as String
                val defaultLocale = activity.defaultLocale

                // Work happens only when the language differs from the current locale's, so
                // emitting the same code again does nothing.
                if (defaultLocale.language != lang) {
                    val viewModel = activity.viewModel
                    viewModel.prefsHelper.setLanguage(lang)
                    // The new language is saved before the relaunch. The activity's own intent is
                    // captured so the same screen starts again, and the calls after startActivity
                    // still run on this finishing instance.
                    val intent = activity.intent

                    activity.finish()
                    activity.startActivity(intent)
                    activity.localizationPresenter.applyLanguage(lang)
                    activity.updateLanguageText()
                    activity.setupToolbar()
                }
            }

            else -> {
                val activity = target as ManageSubscriptionsActivity
                val resource = value as DataResource<*>
                when (resource.status) {
                    // A completed purchase hides the progress indicator, flags the view model for
                    // a refresh, and shows a success dialog whose action is bound to this
                    // activity.
                    ResourceStatus.SUCCESS -> {
                        ScreenTracker.Analytics.hideLoading(activity, "Purchases")
                        activity.viewModel.setNeedsRefresh(true)

                        val resources = activity.resources
                        val string = activity.getString(R.string.you_are_all_set)
                        val string2 = activity.getString(R.string.let_s_go)
                        val string3 =
                            activity.getString(R.string.alert_purchase_successful_title)

                        val dialog = AlertDialogFragment.createSuccessAlert(
                            resources, string, string2, string3, CloseAfterPurchaseAction(activity)
                        )
                        val supportFragmentManager = activity.supportFragmentManager

                        dialog.show(supportFragmentManager, "Payment Success")
                    }

                    ResourceStatus.LOADING -> {
                        // The loading state is shown with the non-cancelable variant while the
                        // purchase runs, and both other statuses hide it again.
                        ScreenTracker.Analytics.showLoadingNonCancelable(activity, "Purchases")
                    }

                    ResourceStatus.ERROR -> {
                        ScreenTracker.Analytics.hideLoading(activity, "Purchases")
                        val purchasesError = resource.errorData as PurchasesError?
                        if (purchasesError?.code != PurchasesErrorCode.PurchaseCancelledError) {
                            activity.viewModel.setNeedsRefresh(true)

                            val resources2 = activity.resources
                            val s2 = activity.getString(R.string.payment_error)

                            val dialog = AlertDialogFragment.createSomethingWentWrongAlert(
                                resources2, s2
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

    /** The one-time-code check of ReviewOtpFragment: its result is what the screen does next. */
    override fun onComplete(task: Task<Any?>) {
        val fragment = target as ReviewOtpFragment
        if (task.isSuccessful) {
            // The task result is expected to be a callback or null. A non-null callback runs
            // before loading is switched off.
            @Suppress("UNCHECKED_CAST")
            val result = task.getResult() as (() -> Unit)?
            if (result != null) result.invoke()
            fragment.setLoading(false)
        } else if (task.getException() != null) {
            setVisible(fragment.findCachedViewById(R.id.error_txt) as AppCompatTextView)
            val error = fragment.findCachedViewById(R.id.error_txt) as AppCompatTextView
            error.setText(task.getException()?.message)
        }
    }
}
