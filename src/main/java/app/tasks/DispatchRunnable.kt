package app.tasks

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.addcontact.AddByPhoneFragment
import app.paywall.PackagesBottomSheet
import app.profile.changes.ProfileChangesFragment
import app.profile.changes.SwitchOptionHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.hbb20.CountryCodePicker
import com.syderix.core.model.SwitchOption
import com.zenlador.app.R
import com.zenlador.app.util.MultiSwitch
import java.util.concurrent.Callable

/**
 * A single Runnable type multiplexes unrelated jobs; kind decides how first and second are cast,
 * so callers must pass the exact types expected for that kind or run throws ClassCastException.
 */
class DispatchRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {

    override fun run() {
        when (kind) {
            // Any exception from the work is routed into the TaskCompletionSource rather than
            // thrown, so listeners on its task always get either a result or an exception.
            DispatchTaskThen -> {
                val task = first as FirebaseMessaging
                val taskSource = second as TaskCompletionSource<*>
                try {
                    // The wildcard source cannot accept a value, so it is cast to Any? to call
                    // setResult; the stored type is whatever the producer returns.
                    @Suppress("unchecked_cast")
                    (taskSource as TaskCompletionSource<Any?>).setResult(task.blockingGetToken())
                } catch (e: Exception) {
                    @Suppress("unchecked_cast")
                    (taskSource as TaskCompletionSource<Any?>).setException(e)
                }
            }
            // Same completion pattern as above, with the value computed by the Callable.
            DispatchTaskAfter -> {
                val task = first as Callable<*>
                val taskSource = second as TaskCompletionSource<*>
                try {
                    @Suppress("unchecked_cast")
                    (taskSource as TaskCompletionSource<Any?>)
                        .setResult(task.call())
                } catch (e: Exception) {
                    @Suppress("unchecked_cast")
                    (taskSource as TaskCompletionSource<Any?>).setException(e)
                }
            }
            ProfileChangesActivitySwitch -> {
                val multiple = first as MultiSwitch
                val activity = second as ProfileChangesFragment

                // Option values 0, 1 and 2 are what selectOptionByValue and the selection listener
                // use to identify tabs, so they must stay in step with selectTab indices.
                multiple.setOptions(listOf(
                    SwitchOption(0, activity.getString(R.string.all)),
                    SwitchOption(1, activity.getString(R.string.photos), R.drawable.ic_photos),
                    SwitchOption(2, activity.getString(R.string.info), R.drawable.ic_bio)
                ))

                // The switch and the fragment tab are both set to 0 so the visible option and the
                // shown tab agree before the listener is attached.
                multiple.selectOptionByValue(0)
                activity.selectTab(0)

                multiple.setSelectedOptionTextColor(ContextCompat.getColor(multiple.context, R.color.background))
                multiple.setOptionsTextColor(Color.parseColor("#b5b5b5"))

                // The listener is attached last, so the initial selection above does not fire it.
                multiple.setOnOptionSelected(SwitchOptionHandler(activity))
            }
            LoginFormSetCountry -> {
                val fragment = first as AddByPhoneFragment
                val region = second as String
                fragment.requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp).setCountryForNameCode(region)

            }
            else -> {
                // UpdateTransitions and any unlisted kind run this branch, so first must be an
                // ArrayList of views and second a map from view to animator.
                @Suppress("unchecked_cast")
                val packageViews = first as ArrayList<View>
                @Suppress("unchecked_cast")
                val animators = second as HashMap<View, ValueAnimator>

                // Element 1 is passed as the chosen view, so fewer than two views makes this a
                // no-op instead of an IndexOutOfBoundsException.
                if (packageViews.size > 1) {
                    PackagesBottomSheet.updateTransitions(packageViews, animators, packageViews[1])
                }
            }
        }
    }

    // Event identifiers
    companion object {
        /**
         * Values only need to be unique; 3 and 4, and 5 and 6, are listed out of numeric order
         * without effect.
         */
        const val DispatchTaskThen = 0
        const val DispatchTaskAfter = 1
        const val PurchasesRestoreWith = 2
        const val PurchasesGetCustomerInfoWith = 4
        const val BillingClientQueryPurchases = 3
        const val BillingClientWithBillingClient = 6
        const val CompletionTaskForResult = 5
        const val ProfileChangesActivitySwitch = 7
        const val LoginFormSetCountry = 8
        const val UpdateTransitions = 9
    }
}
