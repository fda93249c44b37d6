/*
 * Runs the six-page onboarding as a dialog. onInit takes the view model factory, analytics and
 * preferences from the application component, and onPrepare needs that factory to build the
 * WalkThroughViewModel. setupToolbar wires the pager, dot indicator, skip text, main button and
 * terms footer. currentPage holds the last selected page and drives both the forward-navigation
 * analytics and the button's look. On the last page the button clears the first-time flag and
 * launches viewModel.initialize(). observeViewModel reacts to walkThroughResult with a loader, a
 * dismissal on success, or an error alert whose retry goes through ErrorRetryAction.
 */
package app.walkthrough

import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.analytics.AnalyticsHelper
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.syderix.core.network.response.ApiError
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import logging.Logger
import app.preferences.AppPreferences
import repository.ResourceObserver
import app.ui.NotificationHelper
import app.util2.AppUtils
import app.util2.ScreenTracker
import app.util2.hide
import app.util2.launchWithErrorHandler
import app.util2.onClick
import app.util2.show

class WalkThroughUsersFragment : BaseDialogFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // last selected page, used to log forward navigation
    var currentPage: Int = INITIAL_PAGE

    override fun isCancelable(): Boolean = false

    override fun getLayoutRes(): Int = R.layout.fragment_walk_through_users

    companion object {
        const val INITIAL_PAGE: Int = 0
    }

    override fun setupToolbar() {
        super.setupToolbar()

        // The empty list plays no part in the pages; their count and content come from the
        // adapter's own fixed count of six.
        val adapter = WalkThroughPagerAdapter(requireActivity(), arrayListOf())

        // setupToolbar needs the fragment's view. The footer setup at its end uses requireView(),
        // which throws IllegalStateException when there is no view.
        val pager = view?.findViewById<ViewPager2>(R.id.frg_walk_through_pagerItems)
        pager?.let {
            it.adapter = adapter
            it.setPageTransformer(CompositePageTransformer())
            val indicator = requireView().findViewById<DotsIndicator>(R.id.frg_walk_through_indicator)
            indicator.setViewPager2(it)

            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Only forward moves are logged, and the tag names the page being left. For
                    // example, moving from 2 to 3 logs page 3 with "walk_push_notif_next". A skip
                    // from 1 to 5 logs a single event, page 2 with "walk_find_people_next".
                    if (position > currentPage) {
                        val page = currentPage
                        val tag = when (page) {
                            0 -> "walk_welcome_next"
                            1 -> "walk_find_people_next"
                            2 -> "walk_push_notif_next"
                            3 -> "walk_under_control_next"
                            4 -> "walk_features_next"
                            5 -> "walk_confirm"
                            else -> ""
                        }

                        analyticsHelper.trackPageEvent(currentPage + 1, tag)
                    }

                    // Stored after the comparison above, so that check still sees the previous
                    // page.
                    currentPage = position

                    // Skip is hidden in every branch. Only page 5 switches the button to the terms
                    // label on a blue background with white text and shows the footer. Moving back
                    // from 5 therefore restores the green button and hides the footer.
                    when (position) {
                        0 -> {
                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtSkip).hide()

                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_Button)
                                .apply {
                                    this.text = context.getString(R.string.walkthrough_button)
                                    setBackgroundResource(R.drawable.shape_green_button_bg_walkthrough)
                                    this.setTextColor(this.resources.getColor(R.color.black))
                                }

                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtFooter).hide()

                        }
                        5 -> {
                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtSkip).hide()

                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_Button)
                                .apply {
                                    this.text = context.getString(R.string.walkthrough_terms_button)
                                    setBackgroundResource(R.drawable.shape_blue_button_bg_walkthrough)
                                    this.setTextColor(this.resources.getColor(R.color.white))
                                }

                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtFooter).show()
                        }
                        else -> {
                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtSkip).hide()

                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_Button)
                                .apply {
                                    this.text = context.getString(R.string.walkthrough_button)
                                    setBackgroundResource(R.drawable.shape_green_button_bg_walkthrough)
                                    this.setTextColor(this.resources.getColor(R.color.black))
                                }

                            requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtFooter).hide()
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    Logger.forest.info("pager state ${state}")
                }
            })
        }

        // Skip jumps to the last page. It logs its own event only from page 0, and the resulting
        // selection of page 5 then passes through onPageSelected like any other move.
        view?.findViewById<AppCompatTextView>(R.id.frg_walk_through_txtSkip)?.onClick {
            if (currentPage == 0) {
                analyticsHelper.trackPageEvent(1, "walk_welcome_skip")
            }

            val pager2 = requireView().findViewById<ViewPager2>(R.id.frg_walk_through_pagerItems)
            pager2.currentItem = 5
        }

        view?.findViewById<AppCompatTextView>(R.id.frg_walk_through_Button)?.onClick {
            val pager2 = requireView().findViewById<ViewPager2>(R.id.frg_walk_through_pagerItems)
            // Below page 5 the button advances one page with animation. On page 5 it confirms the
            // walkthrough instead.
            if (pager2.currentItem < 5) {
                pager2.setCurrentItem(pager2.currentItem + 1, true)
            } else {
                analyticsHelper.trackPageEvent(6, "walk_confirm")

                // The first-time flag is cleared before the request starts, so it stays cleared
                // whatever initialize() returns.
                this@WalkThroughUsersFragment.prefsHelper.setFirstTime(false)
                // walkThroughResult is passed along with the initialize() call, and
                // observeViewModel watches that same result for loading, success and API errors.
                viewModel.viewModelScope.launchWithErrorHandler(viewModel.walkThroughResult) { viewModel.initialize() }
            }
        }

        val descriptionText = getString(R.string.walkthrough_terms_description)

        val spannable = SpannableString(descriptionText)
        val privacyPolicyText = getString(R.string.walkthrough_privacy_policy)
        // The search ignores case (third argument true) and starts at index 0, so the first
        // occurrence of each phrase receives the link.
        val indexOfPrivacy =
            spannable.indexOf(privacyPolicyText, 0, true)

        val termsText = getString(R.string.walkthrough_terms)
        val indexOfTerms = spannable.indexOf(termsText, 0, true)

        // a phrase that is not found gets its span at the start of the text
        val idxPr = if (indexOfPrivacy == -1) 0 else indexOfPrivacy
        val idxTrm = if (indexOfTerms == -1) 0 else indexOfTerms

        Logger.forest.info("start index privacy ${idxPr}")
        Logger.forest.info("start index terms ${idxTrm}")

        // Each span logs its own event under page 6 and opens a URL from the stored configs. A
        // null URL makes onClick return before anything is opened.
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(tv: View) {
                analyticsHelper.trackPageEvent(6, "walk_privacy")
                AppUtils.openUrl(
                    requireContext(),
                    prefsHelper.getConfigs().privacy_policy_url ?: return
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                // super keeps the default link drawing, and only the text color is replaced with
                // the resolved one.
                ds.color = NotificationHelper.ColorResolver.resolve(requireContext())
            }
        }

        val termAndServicesSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(tv: View) {
                analyticsHelper.trackPageEvent(6, "walk_terms")
                AppUtils.openUrl(
                    requireContext(),
                    prefsHelper.getConfigs().terms_of_service_url ?: return
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = NotificationHelper.ColorResolver.resolve(requireContext())
            }
        }

        // The span ends at its start plus the length of R.string.privacy_policy. For example, a
        // start of 20 and a 14-character string give characters 20 to 33, since the end is
        // exclusive. setSpan throws IndexOutOfBoundsException if that end passes the text's
        // length.
        spannable.setSpan(
            privacySpan,
            idxPr,
            idxPr + getString(R.string.privacy_policy).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            termAndServicesSpan,
            idxTrm,
            idxTrm + termsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtFooter)
            .setText(spannable)
        // Without LinkMovementMethod, taps on the footer would not reach the spans' onClick, and
        // the links would only be drawn.
        requireView().findViewById<AppCompatTextView>(R.id.frg_walk_through_txtFooter)
            .movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onPrepare() {
        // The provider is scoped to this fragment, so repeated calls return the same view model
        // for as long as the fragment's view model store lives.
        viewModel = ViewModelProvider(this, viewModelFactory)[WalkThroughViewModel::class.java]
    }

    /**
     * Must run before onPrepare and before any analytics or preferences call, because all three
     * properties it sets are lateinit.
     */
    override fun onInit() {
        MyApplication.appComponent.run {
            viewModelFactory = viewModelFactoryProvider.get()
            analyticsHelper = analyticsHelperProvider.get()
            prefsHelper = appPreferencesProvider.get()
        }
    }

    override fun observeViewModel(owner: LifecycleOwner) {
        viewModel.walkThroughResult.also {
            // The observer is registered with the fragment itself as lifecycle owner rather than
            // with the owner parameter.
            it.observe(this, object : ResourceObserver<Any>() {
                override fun onLoading(data: Any?) {
                    ScreenTracker.Analytics.showLoadingNonCancelable(
                        this@WalkThroughUsersFragment,
                        WalkThroughUsersFragment::class.java.simpleName
                    )
                }

                override fun onSuccess(data: Any?) {
                    ScreenTracker.Analytics.hideLoading(
                        this@WalkThroughUsersFragment,
                        WalkThroughUsersFragment::class.java.simpleName
                    )
                    // A successful result ends the walkthrough, and the dismissal runs onDismiss
                    // below.
                    dismiss()
                }

                override fun onApiError(error: ApiError, meta: Any?) {
                    ScreenTracker.Analytics.hideLoading(
                        this@WalkThroughUsersFragment,
                        WalkThroughUsersFragment::class.java.simpleName
                    )

                    // The alert's retry action calls viewModel.retry(true) and dismisses the
                    // alert. The result is then reported to this same observer again.
                    AlertDialogFragment.AlertFactory.createApiErrorAlert(
                        error,
                        requireActivity(),
                        parentFragmentManager,
                        null,
                        ErrorRetryAction(this@WalkThroughUsersFragment)
                    ).show(parentFragmentManager, getString(R.string.server_error_tag))
                }

            })
        }
    }

    /**
     * viewModel is assigned in onPrepare and the other two properties in onInit. Reading any of
     * them before those calls throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WalkThroughViewModel
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var prefsHelper: AppPreferences

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host is cast to HomeActivity, so this dialog must be shown only from that activity, or
     * the cast throws ClassCastException. The list layout is shown again before the base dismissal
     * handling runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (requireActivity() as HomeActivity).apply {
            (findCachedView(R.id.act_home_lytAddToTrackList) as LinearLayout).show()
        }

        super.onDismiss(dialog)
    }
}
