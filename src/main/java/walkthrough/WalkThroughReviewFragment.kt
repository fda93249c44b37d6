/*
 * Runs the walkthrough as a dialog: it wires the pager, indicator and buttons, turns two phrases
 * of the terms text into tappable links, and confirms through the view model. onInit pulls
 * dependencies from the application component, and onPrepare builds the view model from that
 * factory, so onInit must run first. The observer on viewModel.result drives the loading
 * indicator, then either finishes the host and opens the terms review screen or shows an API error
 * alert. Every dismissal makes the home screen's add-to-track-list layout visible again.
 */
package walkthrough

import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.alert.BaseFragment
import app.preferences.AppPreferences
import app.ui.NotificationHelper
import app.util2.AppUtils
import app.util2.ScreenTracker
import app.util2.launchWithErrorHandler
import app.util2.setGone
import app.util2.setOnClickAction
import app.util2.setVisible
import app.analytics.AnalyticsHelper
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.syderix.core.network.response.ApiError
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.ralvoVio.ReviewTermActivity
import logging.Logger
import repository.ResourceObserver

class WalkThroughReviewFragment : BaseDialogFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Also read by ReviewDialogDismissAction, which uses it to flag the review as dismissed.
     */
    lateinit var viewModel: WalkThroughReviewViewModel
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var prefsHelper: AppPreferences
    /**
     * Index of the last selected page; it is compared with the newly selected page to detect
     * forward moves, and the skip handler reads it.
     */
    var currentPage = 0

    companion object {}

    override fun getLayoutRes(): Int = R.layout.fragment_walk_through_review

    override fun onPrepare() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(WalkThroughReviewViewModel::class.java)
    }

    override fun onInit() {
        val appComponent = MyApplication.getApplicationComponent()
        viewModelFactory = appComponent.viewModelFactoryProvider.get()
        analyticsHelper = appComponent.analyticsHelperProvider.get()
        prefsHelper = appComponent.appPreferencesProvider.get()
    }

    /**
     * Wires every view of the dialog. The pager, skip and confirm lookups tolerate a missing view,
     * but the footer setup at the end uses requireView and throws without one.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        val lstItems = ArrayList<BaseFragment>()
        val adapter = WalkThroughPagerAdapter(requireActivity(), lstItems)
        val pagerItems = view?.findViewById<ViewPager2>(R.id.frg_walk_through_pagerItems)
        if (pagerItems != null) {
            pagerItems.adapter = adapter
            pagerItems.setPageTransformer(CompositePageTransformer())
            val indicator =
                requireView().findViewById<DotsIndicator>(R.id.frg_walk_through_indicator)
            indicator.setViewPager2(pagerItems)
            pagerItems.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // Only forward moves are tracked: going from page 1 to page 2 sends event
                    // number 2 with the name for page 1 (walk_find_people_next), while moving back
                    // sends nothing.
                    if (position > currentPage) {
                        analyticsHelper.trackPageEvent(
                            currentPage + 1,
                            adapter.getEventName(currentPage)
                        )
                    }
                    currentPage = position
                    // Page 0 shows the terms footer and a blue confirm button with white text;
                    // every other page hides the footer and uses a green button with black text.
                    // Skip is hidden in both branches.
                    if (position == 0) {
                        setGone(
                            requireView().findViewById<View>(
                                R.id.frg_walk_through_txtSkip
                            )
                        )
                        setVisible(
                            requireView().findViewById<View>(R.id.frg_walk_through_txtFooter_review)
                        )
                        val confirmButton =
                            requireView().findViewById<AppCompatTextView>(
                                R.id.frg_walk_through_Button
                            )
                        confirmButton.text = confirmButton.context.getString(R.string.walkthrough_terms_button)
                        confirmButton.setBackgroundResource(R.drawable.shape_blue_button_bg_walkthrough)
                        confirmButton.setTextColor(confirmButton.resources.getColor(R.color.white))
                    } else {
                        setGone(
                            requireView().findViewById<View>(
                                R.id.frg_walk_through_txtSkip
                            )
                        )
                        setGone(
                            requireView().findViewById<View>(R.id.frg_walk_through_txtFooter_review)
                        )
                        val confirmButton =
                            requireView().findViewById<AppCompatTextView>(
                                R.id.frg_walk_through_Button
                            )
                        confirmButton.text = confirmButton.context.getString(R.string.walkthrough_button)
                        confirmButton.setBackgroundResource(R.drawable.shape_green_button_bg_walkthrough)
                        confirmButton.setTextColor(confirmButton.resources.getColor(R.color.black))
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    Logger.forest.log("pager state $state")
                }
            })
        }
        val skipButton =
            view?.findViewById<AppCompatTextView>(R.id.frg_walk_through_txtSkip)
        if (skipButton != null) skipButton.setOnClickAction {
            // The skip event is sent only from the first page; the jump to index 3 is requested
            // from any page.
            if (currentPage == 0) {
                analyticsHelper.trackPageEvent(1, "walk_welcome_skip")
            }
            requireView().findViewById<ViewPager2>(R.id.frg_walk_through_pagerItems)
                .setCurrentItem(3)
        }
        val confirmButton =
            view?.findViewById<AppCompatTextView>(R.id.frg_walk_through_Button)
        if (confirmButton != null) confirmButton.setOnClickAction {
            analyticsHelper.trackPageEvent(3, "walk_confirm")
            // The first-time flag is cleared before the request starts, so it stays cleared
            // whatever confirmWalkThrough returns.
            prefsHelper.setFirstTime(false);
            // viewModel.result is handed to the launcher along with the call; observeViewModel
            // reacts to its loading, success and error states.
            viewModel.viewModelScope.launchWithErrorHandler(viewModel.result) { viewModel.confirmWalkThrough() }
        }
        // This is the text we'll be modifying
        val text = getString(R.string.walkthrough_terms_description)
        val spanableText = SpannableString(text)
        // Both searches ignore case, so the link phrases are matched whatever their casing in the
        // description.
        val privacyIndex = spanableText.indexOf(getString(R.string.walkthrough_privacy_policy), ignoreCase = true)
        val termsIndex = spanableText.indexOf(getString(R.string.walkthrough_terms), ignoreCase = true)

        val clickablePrivacy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                analyticsHelper.trackPageEvent(6, "walk_privacy")
                // A null privacy URL returns from onClick without opening anything, though the
                // analytics event above has already been sent.
                AppUtils.openUrl(requireContext(), prefsHelper.getConfigs().privacy_policy_url ?: return)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the default link styling, including the underline; the color is
                // then replaced by the resolver's color.
                ds.color = NotificationHelper.ColorResolver.resolve(requireContext())
            }
        }

        val clickableTerms: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                analyticsHelper.trackPageEvent(6, "walk_terms")
                AppUtils
                    .openUrl(requireContext(), prefsHelper.getConfigs().terms_of_service_url ?: return)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = NotificationHelper.ColorResolver.resolve(requireContext())
            }
        }

        // Each span starts at the index found above and runs for the length of a string resource;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at its edges.
        spanableText.setSpan(clickablePrivacy, privacyIndex, privacyIndex + getString(R.string.privacy_policy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanableText.setSpan(clickableTerms, termsIndex, termsIndex + getString(R.string.walkthrough_terms).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtFooter_review).setText(
            spanableText
        )
        // LinkMovementMethod routes taps to the ClickableSpan onClick handlers; without it the
        // links render but do nothing.
        requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtFooter_review).setMovementMethod(
            LinkMovementMethod.getInstance()
        )
    }

    override fun observeViewModel(owner: LifecycleOwner) {
        // Each state hides or shows the blocking loading indicator under this class's simple name,
        // so the show and hide calls use the same key.
        viewModel.result.observe(this, object : ResourceObserver<Any?>() {

            override fun onSuccess(data: Any?) {
                ScreenTracker.Analytics.hideLoading(
                    this@WalkThroughReviewFragment,
                    WalkThroughReviewFragment::class.java.simpleName
                )
                val activity = requireActivity() as HomeActivity
                setVisible(activity.findViewById(R.id.act_home_lytAddToTrackList))
                // The host activity is finished before the review screen starts, and dismiss then
                // closes the dialog, which runs onDismiss below.
                requireActivity().finish()
                startActivity(
                    Intent(
                        requireActivity(), ReviewTermActivity::class.java
                    )
                )
                dismiss()
            }

            override fun onApiError(error: ApiError, data: Any?) {
                ScreenTracker.Analytics.hideLoading(
                    this@WalkThroughReviewFragment,
                    WalkThroughReviewFragment::class.java.simpleName
                )
                // The alert's dismiss action is ReviewDialogDismissAction, which flags the review
                // as dismissed in the view model and closes the alert.
                AlertDialogFragment.createApiErrorAlert(
                    error,
                    requireActivity(),
                    parentFragmentManager,
                    null,
                    ReviewDialogDismissAction(this@WalkThroughReviewFragment)
                ).show(
                    parentFragmentManager,
                    getString(R.string.server_error_tag)
                )
            }

            override fun onLoading(data: Any?) {
                // Non-cancelable, so the user cannot back out while the result is loading.
                ScreenTracker.Analytics.showLoadingNonCancelable(
                    this@WalkThroughReviewFragment, WalkThroughReviewFragment::class.java.simpleName
                )
            }
        })
    }

    /**
     * Runs on every dismissal, including the one after success, so the home layout is shown again
     * however the dialog closes. Like onSuccess, it casts the host to HomeActivity and throws if
     * the host is anything else.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val activity = requireActivity() as HomeActivity
        setVisible(activity.findViewById(R.id.act_home_lytAddToTrackList))
        super.onDismiss(dialog)
    }
}
