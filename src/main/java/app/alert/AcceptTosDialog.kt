/*
 * Shows a terms-acceptance dialog with a Lottie animation, an accept button and a footer in which
 * the privacy-policy and terms phrases are tappable links to URLs from the stored configs. onInit
 * fills the factory and preferences from the app component, and onPrepare uses that factory to
 * fetch the HomeViewModel, so onInit must run first or the lateinit read throws. The accept button
 * launches acceptTos against the shared view model, and observeViewModel turns tosState changes
 * into a loader, a dismiss on success, or a hidden loader on API error.
 */
package app.alert

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syderix.core.network.response.ApiError
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import app.preferences.AppPreferences
import app.tracking.acceptTos
import app.tracking.HomeViewModel
import app.ui.NotificationHelper
import app.util2.AppUtils
import app.util2.ScreenTracker
import app.util2.launchWithErrorHandler
import app.util2.onClick
import repository.ResourceObserver

class AcceptTosDialog : BaseDialogFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var prefsHelper: AppPreferences
    lateinit var viewModel: HomeViewModel

    override fun getLayoutRes() = R.layout.alert_accept_tos
    override fun getAnimationStyle() = R.style.FragmentDialogFadeIn

    override fun setupToolbar() {
        super.setupToolbar()

        // Taps outside the dialog do not close it, so the user has to act on the button or the
        // links.
        dialog?.setCanceledOnTouchOutside(false)

        requireView().findViewById<LottieAnimationView>(R.id.alert_lottie).setAnimation("pachol_animation_how_it_works.json")
        // RESTART makes each repeat begin again from the first frame instead of playing in
        // reverse.
        requireView().findViewById<LottieAnimationView>(R.id.alert_lottie).repeatMode = LottieDrawable.RESTART
        requireView().findViewById<AppCompatTextView>(R.id.button).onClick {
            // The work runs in the view model's scope, not the dialog's, and its progress is
            // reported through tosState, which the observer below reacts to.
            viewModel.viewModelScope.launchWithErrorHandler(viewModel.tosState) { acceptTos(viewModel) }
        }

        val spannable = SpannableString(getString(R.string.walkthrough_terms_description))
        val isPrivacyPolicy = getString(R.string.walkthrough_privacy_policy)
        // The third argument turns on case-insensitive matching, so the phrase is found whatever
        // its capitalisation in the sentence.
        var privacyIndex = spannable.indexOf(isPrivacyPolicy, 0, true)
        val isTerms = getString(R.string.walkthrough_terms)
        var termsIndex = spannable.indexOf(isTerms, 0, true)

        // A phrase that is not found falls back to index 0, so setSpan still gets a valid start
        // and the link lands at the beginning of the text.
        if (privacyIndex == -1) {
            privacyIndex = 0
        }

        if (termsIndex == -1) {
            termsIndex = 0
        }

        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppUtils.openUrl(requireContext(), prefsHelper.getConfigs().privacy_policy_url.orEmpty())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super keeps the default link styling, and only the colour is replaced with the
                // resolved one.
                ds.color = NotificationHelper.ColorResolver.resolve(requireContext())
            }
        }

        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppUtils.openUrl(requireContext(), prefsHelper.getConfigs().terms_of_service_url.orEmpty())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = NotificationHelper.ColorResolver.resolve(requireContext())
            }
        }

        // The privacy span ends at its start plus the length of the privacy_policy string, while
        // the terms span uses the length of the searched phrase.
        spannable.setSpan(privacyClickableSpan, privacyIndex, privacyIndex + getString(R.string.privacy_policy).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(termsClickableSpan, termsIndex, termsIndex + isTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<AppCompatTextView>(R.id.footer).text = spannable
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        requireView().findViewById<AppCompatTextView>(R.id.footer).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onPrepare() {
        // Scoping to the activity shares one HomeViewModel instance with the hosting activity.
        viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
        prefsHelper = MyApplication.appComponent.appPreferencesProvider.get()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // A successful accept hides the loader and dismisses allowing state loss, so it does not
        // throw after state is saved, while an API error only hides the loader and leaves the
        // dialog open for another try.
        viewModel.tosState.observe(this, object : ResourceObserver<Any>() {

            override fun onLoading(data: Any?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@AcceptTosDialog, AcceptTosDialog::class.java.simpleName)
            }

            override fun onSuccess(data: Any?) {
                ScreenTracker.Analytics.hideLoading(this@AcceptTosDialog, AcceptTosDialog::class.java.simpleName)
                dismissAllowingStateLoss()
            }

            override fun onApiError(error: ApiError, data: Any?) {
                ScreenTracker.Analytics.hideLoading(this@AcceptTosDialog, AcceptTosDialog::class.java.simpleName)
            }
        })
    }
}
