/*
 * Reacts to a choice from the account menu spinner: it first closes the dropdown, then acts on the
 * chosen item's id. About opens a menu fragment with the tracked account, and open-profile shows a
 * confirmation alert naming the account's platform. Remove shows a removal alert whose button
 * starts the untrack coroutine in the view model's scope. Any other id does nothing.
 */
package accountdetails

import accountdetails2.AccountMenuFragment
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.alert.AlertDialogFragment
import app.util2.launchWithErrorHandler
import com.syderix.core.model.CustomSpinner
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import java.lang.reflect.Method

class SpinnerSelectionHandler(
        val spinner: Spinner,
        val activity: AccountDetailsActivity
) : Function1<CustomSpinner, Unit> {

    override fun invoke(value: CustomSpinner) {
        // Looked up inside the given spinner, so that spinner must be, or contain, the view with
        // this id.
        val dotsSpinner = spinner.findViewById<Spinner>(R.id.spinner_dots)
        // Closes the open dropdown through the spinner's non-public onDetachedFromWindow
        try {
            val method: Method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
            method.isAccessible = true
            method.invoke(dotsSpinner)
        } catch (e: Exception) {
            // A failure here is only printed, and the selected action below still runs.
            e.printStackTrace()
        }

        when (value.id) {
            CustomSpinner.ABOUT_ID -> {
                val account = activity.trackedAccount
                AccountMenuFragment().apply {
                    arguments = bundleOf("arg_account" to account)
                }.show(activity.supportFragmentManager, "")
            }
            CustomSpinner.OPEN_PROFILE_ID -> {
                // Any platform other than WA is labelled with the tg string.
                val isWhatsApp = activity.trackedAccount.platform == TrackedAccount.Platform.WA
                val platformStr = activity.getString(
                        if (isWhatsApp) R.string.wa else R.string.tg)

                AlertDialogFragment.createSimpleAlert(
                        resources = spinner.resources,
                        title = activity.getString(R.string.open_profile_title),
                        message = spinner.context.getString(R.string.open_profile_in_s_message, platformStr),
                        buttonTxt = "OK",
                        buttonAction = OpenChatClickHandler(activity)
                ).show(activity.supportFragmentManager, "")
            }
            CustomSpinner.REMOVE_ID -> {
                // The button dismisses the alert first, then launches the untrack work in the view
                // model's scope, with its resultObject passed to the error handler.
                AlertDialogFragment.createRemoveProfileAlert(
                        resources = spinner.resources,
                        buttonAction = {
                            it.dismiss()
                            val viewModel = activity.viewModel
                            viewModel.viewModelScope.launchWithErrorHandler(viewModel.resultObject, accountdetails.UnTrackCoroutine(viewModel, activity.trackedAccount))
                        },
                        onDismissCallback = {}
                )

                        .show(activity.supportFragmentManager, "untrack")
            }
            else -> {

            }
        }
    }

}
