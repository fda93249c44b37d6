/*
 * Shows a free-trial paywall dialog that starts a trial in two steps: the Try Free button calls
 * viewModel.startSubscription, and a success on loadingResponse then calls activateFreeTrial,
 * whose result arrives on startTrialActionEventResponse. On success the shared SubscriptionStatus
 * becomes TRIAL, a local broadcast announces it and the dialog closes. API errors hide the loading
 * indicator and show an alert. onInit injects the dependencies and onPrepare builds the view
 * model, so both must run before setupToolbar and observeViewModel touch those lateinit fields.
 */
package app.paywall

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.bundle.BundleUtils
import app.preferences.AppPreferences
import app.util2.AppUtils
import app.util2.ScreenTracker
import app.util2.setOnClick
import com.syderix.core.network.response.ApiError
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import javax.inject.Inject
import logging.Logger
import repository.ResourceObserver
import subscription.SubscriptionStatus

class TrialPaywallFragment : BaseDialogFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var prefsHelper: AppPreferences

    lateinit var viewModel: PackagesViewModel

    private var onDismissCallback: ((Boolean) -> Unit)? = null

    @Inject
    lateinit var userManager: SubscriptionStatus


    override fun getLayoutRes(): Int = R.layout.fragment_paywall_trial

    override fun onInit() {
        MyApplication.appComponent.inject(this)
    }

    override fun onPrepare() {
        // Passing this fragment as owner scopes the view model to the dialog, so both observers
        // and the button share one instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PackagesViewModel::class.java)
    }

    /**
     * Reads the dismiss callback, wires the two buttons and fills the commitment text with the
     * first element of AppUtils.splitDuration applied to the trial period in seconds.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        // The callback comes from the arguments written by newInstance under ARG_CALLBACK; without
        // those arguments the non-null cast throws, so the fragment must be created through
        // newInstance.
        onDismissCallback = arguments?.getSerializable(ARG_CALLBACK) as (Boolean) -> Unit

        // Set up the "Try Free" button
        requireView().findViewById<AppCompatTextView>(R.id.frg_paywall_trial_btTryFree).setOnClick {
            // Only the first step runs here; activateFreeTrial is called later, from the
            // loadingResponse success handler.
            viewModel.startSubscription()
        }

        // Set up the close button
        requireView().findViewById<AppCompatImageView?>(R.id.frg_packages_imgClose)?.setOnClick {
            dismiss()
        }

        // Display the trial commitment text
        requireView().findViewById<AppCompatTextView>(R.id.frg_paywall_trial_txt_commitment).text =
            getString(
                R.string.s_hours_commitment_free_trial,
                AppUtils.splitDuration(prefsHelper.getFreeTrialPeriodInSeconds()).first.toString()
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // Observing the loading state from the ViewModel
        viewModel.loadingResponse.observe(this, object : ResourceObserver<Boolean>() {
            // Hides the non-cancelable loader shown in onLoading, then shows the API error alert
            // on the child fragment manager under the server error tag.
            override fun onApiError(error: ApiError, data: Boolean?) {
                ScreenTracker.Analytics.hideLoading(this@TrialPaywallFragment, javaClass.simpleName)
                requireActivity().let { activity ->
                    AlertDialogFragment.AlertFactory.createApiErrorAlert(error, activity, childFragmentManager)
                }.show(childFragmentManager, getString(R.string.server_error_tag))
            }

            override fun onLoading(data: Boolean?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@TrialPaywallFragment, javaClass.simpleName)
            }

            // The loader is left visible here, because the trial request that follows hides it on
            // its own success or error.
            override fun onSuccess(data: Boolean?) {
                viewModel.activateFreeTrial()
            }
        })


        // Observing the trial activation result from the ViewModel
        viewModel.startTrialActionEventResponse.observe(this, object : ResourceObserver<Any>() {
            override fun onApiError(error: ApiError, data: Any?) {
                ScreenTracker.Analytics.hideLoading(this@TrialPaywallFragment, javaClass.simpleName)
                // This label means the trial was already used, so the flag is stored and a
                // dedicated alert is shown instead of the generic error.
                if (error.label == "error_title.subscription_needed_expired") {
                    userManager.setHasUsedTrial(true)
                    AlertDialogFragment.AlertFactory.createSomethingWentWrongAlert(
                        resources,
                        getString(R.string.free_trial_is_used_description),
                        title = getString(R.string.free_trial_is_used),
                        buttonAction = {
                            it.dismiss()
                            dismiss()
                        }
                    ).show(childFragmentManager, "Error")
                } else {
                    // Any other error label gets the same generic API error alert as the first
                    // step.
                    requireActivity().let {
                        AlertDialogFragment.AlertFactory.createApiErrorAlert(
                            error, it, childFragmentManager
                        )
                    }
                        .show(
                            childFragmentManager,
                            getString(R.string.server_error_tag)
                        )
                }
            }

            override fun onLoading(data: Any?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(
                    this@TrialPaywallFragment,
                    javaClass.simpleName
                )
            }

            override fun onSuccess(data: Any?) {
                // The shared status is set before the broadcast is sent, so code reacting to the
                // broadcast can already read TRIAL.
                userManager.status.value = SubscriptionStatus.State.TRIAL
                ScreenTracker.Analytics.hideLoading(
                    this@TrialPaywallFragment,
                    javaClass.simpleName
                )


                // Receivers must register for this exact action string with LocalBroadcastManager;
                // the broadcast stays inside the app process.
                val intent = Intent("action_trial_successful")
                val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
                Logger.forest.log("trial successful broadcast sent")

                broadcastManager.sendBroadcast(intent)

                // The paywall closes only after the status update and broadcast, both on the
                // success path.
                dismiss()
            }
        })
    }

    companion object Factory {
        private const val ARG_CALLBACK = "arg_callback"

        /**
         * Creates a new instance of TrialPaywallFragment with the given parameters.
         *
         * @param onDismiss The callback passed to the fragment in its arguments.
         */
        fun newInstance( onDismiss: (Boolean) -> Unit): TrialPaywallFragment {
            // The callback travels inside the fragment's argument Bundle and is read back in
            // setupToolbar.
            return TrialPaywallFragment().apply {
                arguments = BundleUtils.fromPairs(
                    ARG_CALLBACK to onDismiss
                )
            }
        }
    }
}
