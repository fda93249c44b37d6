/*
 * Runs one action chosen by an integer kind, using two untyped arguments that run() casts to the
 * types that kind needs. It can complete a TaskCompletionSource with a blocking messaging-token
 * fetch or with a Callable's result. It can also set the region on a country picker inside a
 * fragment's view, or refresh package-view transitions. The blocking calls run on whatever thread
 * executes this Runnable. Passing arguments of the wrong type throws ClassCastException inside
 * run.
 */
package app.tasks

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.Fragment
import app.paywall.PackagesBottomSheet
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.hbb20.CountryCodePicker
import com.zenlador.app.R
import java.util.concurrent.Callable

/**
 * The meaning and required type of first and second depend entirely on kind.
 */
class DispatchRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {

    override fun run() {
        when (kind) {
            DispatchTaskThen -> {
                val task = first as FirebaseMessaging
                val taskSource = second as TaskCompletionSource<*>
                // An exception from the token fetch is passed to setException, so the task fails
                // instead of the exception escaping run. Casting to Any? lets setResult accept the
                // value.
                try {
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
            LoginFormSetCountry -> {
                val fragment = first as Fragment
                val region = second as String
                // requireView throws if the fragment has no view yet. The region string is passed
                // to the picker unchanged.
                fragment.requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp).setCountryForNameCode(region)

            }
            else -> {
                // This branch handles UpdateTransitions and every other kind not matched above.
                @Suppress("unchecked_cast")
                val packageViews = first as ArrayList<View>
                @Suppress("unchecked_cast")
                val animators = second as HashMap<View, ValueAnimator>

                // With fewer than two views nothing happens. Otherwise the second view, at index
                // 1, is passed along with the full list and the animator map.
                if (packageViews.size > 1) {
                    PackagesBottomSheet.updateTransitions(packageViews, animators, packageViews[1])
                }
            }
        }
    }

    // Event identifiers
    companion object {
        /**
         * The values are distinct but not in declaration order. run() branches only on 0, 1 and 8.
         */
        const val DispatchTaskThen = 0
        const val DispatchTaskAfter = 1
        const val PurchasesRestoreWith = 2
        const val PurchasesGetCustomerInfoWith = 4
        const val BillingClientQueryPurchases = 3
        const val BillingClientWithBillingClient = 6
        const val CompletionTaskForResult = 5
        const val ProfileChangesActivitySwitch = 7 // now ProfileChangesFragment.SetupSwitchRunnable
        const val LoginFormSetCountry = 8
        const val UpdateTransitions = 9
    }
}
