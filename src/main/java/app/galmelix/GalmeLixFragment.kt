/*
 * Shows a dialog that loads device-link data and displays its verify page URL and OTP, with a
 * close icon, a help link and a hint balloon on the URL. onInit pulls the factory, analytics
 * helper and preferences from the application component. onPrepare builds the view model with that
 * factory, and observeViewModel reads it, so a call before onPrepare fails on the uninitialized
 * lateinit. observeViewModel marks the data as loading, starts the request, then observes the
 * LiveData: loading shows a non-cancelable loader, an API error hides it and shows an alert, and
 * success fills in both text views. Dismissing the dialog asks the host HomeActivity to set up its
 * pro banner.
 */
package app.galmelix

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.analytics.AnalyticsHelper
import repository.ResourceObserver
import app.preferences.AppPreferences
import app.util2.ScreenTracker
import app.util2.setOnClickAction
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.GetWaLinkDeviceResponse
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import network.auth.DataResource

class GalmeLixFragment : BaseDialogFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: GalmeLixViewModel
    lateinit var eventTracker: AnalyticsHelper
    lateinit var prefsHelper: AppPreferences

    override fun onInit() {
        val appComponent = MyApplication.appComponent
        viewModelFactory = appComponent.viewModelFactoryProvider.get()
        eventTracker = appComponent.analyticsHelperProvider.get()
        prefsHelper = appComponent.appPreferencesProvider.get()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_link_whatsapp
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Action 0 makes the shared listener dismiss this dialog.
        requireView().findViewById<AppCompatImageView>(R.id.frg_dialogFragment_imgClose)
            .setOnClickListener(WhatsappLinkClickListener(this, 0))

        requireView().findViewById<AppCompatTextView>(R.id.whyShouldLinkWp).setOnClickAction {
            // The help link's target comes from the configs held in preferences and is opened by
            // any activity that can view it.
            val url = prefsHelper.getConfigs().why_to_link_wa_url
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(webIntent)
        }

        // Any action other than 0 shows a hint balloon above this same URL text.
        requireView().findViewById<AppCompatTextView>(R.id.verify_page_url)
            .setOnClickListener(WhatsappLinkClickListener(this, 1))
    }

    override fun onPrepare() {
        viewModel = ViewModelProvider(this, viewModelFactory)[GalmeLixViewModel::class.java]

    }

    override fun observeViewModel(owner: LifecycleOwner) {
        // Loading is set before the request starts, and the observer is attached afterwards, so it
        // first receives whichever value the LiveData holds at that moment.
        viewModel.linkDeviceLiveData.value = DataResource.loading(null)
        viewModel.getLinkDeviceData()
        viewModel.linkDeviceLiveData.observe(this, object : ResourceObserver<GetWaLinkDeviceResponse?>() {
            override fun onLoading(value: GetWaLinkDeviceResponse?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@GalmeLixFragment, Any::class.java.simpleName)
            }

            override fun onApiError(error: ApiError, response: GetWaLinkDeviceResponse?) {
                ScreenTracker.Analytics.hideLoading(this@GalmeLixFragment, Any::class.java.simpleName)
                val dialog =
                    AlertDialogFragment.createApiErrorAlert(error, requireActivity(), childFragmentManager) {
                        it.dismiss()
                    }
                dialog.show(childFragmentManager, getString(R.string.server_error_tag))
            }

            override fun onSuccess(response: GetWaLinkDeviceResponse?) {
                ScreenTracker.Analytics.hideLoading(this@GalmeLixFragment, Any::class.java.simpleName)
                if (response != null) {
                    requireView().findViewById<AppCompatTextView>(R.id.verify_page_url).text =
                        if (response.verify_page_url.contains("https://")) {
                            response.verify_page_url.split("https://")[1]
                        } else {
                            response.verify_page_url
                        }
                    // The OTP is shown as the response gives it.
                    requireView().findViewById<AppCompatTextView>(R.id.otp_view).text =
                        response.otp

                }
            }
        })
    }

    /**
     * The cast requires the host activity to be a HomeActivity; any other host throws
     * ClassCastException here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as HomeActivity).setupProBanner()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
