/*
 * Shows a paywall bottom sheet with an auto-scrolling pager of feature hints and a row of product
 * cards, and starts purchases and restores. Dependencies arrive in onInit, the view model is built
 * in onPrepare, and setupToolbar then asks for offerings and wires the buttons. Each offerings
 * emission rebuilds the cards and picks a default selectedProduct, which the purchase button sends
 * to the view model. Three result streams each show and hide a loader under their own key and
 * report errors with an alert. updateTransitions uses each card's tag to switch highlights between
 * cards.
 */
package app.paywall

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.TransitionDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.anim.ViewAction
import app.lookup.profile.ProfileSummaryFragment
import app.tasks.DispatchRunnable
import app.ui.NotificationHelper
import app.ui.click.ClickActionListener
import app.util2.AppUtils
import app.util2.PurchaseUtils
import app.util2.ScreenTracker
import app.util2.dpToPx
import app.util2.setGone
import app.util2.setOnClick
import app.util2.setVisible
import com.revenuecat.purchases.models.StoreProduct
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.syderix.core.model.OfferingsResult
import com.syderix.core.network.response.ApiError
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import repository.ResourceObserver
import subscription.SubscriptionStatus
import java.util.Timer

/**
 * Fields are filled in a fixed order: onInit sets userManager and viewModelFactory, and onPrepare
 * then needs the factory to build viewModel. Reading any of them before it is set throws
 * UninitializedPropertyAccessException.
 */
class PackagesBottomSheet() : BaseDialogFragment() {

    lateinit var viewModel: PackagesViewModel
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var userManager: SubscriptionStatus

    /**
     * Stays null until the first offerings result arrives, so purchase clicks before then do
     * nothing.
     */
    var selectedProduct: StoreProduct? = null
    /**
     * Read from the fragment arguments in setupToolbar.
     */
    var canActivateTrial = false
    /**
     * A single Timer serves the whole fragment. Its task runs on the timer's own thread, and it is
     * cancelled only in onDestroy.
     */
    private val timer = Timer()
    /**
     * Holds only the active products from the latest offerings. The id of its first entry goes to
     * purchase as the third argument, or null when the list is empty.
     */
    val packages = ArrayList<StoreProduct>()


    override fun getLayoutRes() = R.layout.fragment_packages

    override fun onPrepare() {
        viewModel = ViewModelProvider(this, viewModelFactory)[PackagesViewModel::class.java]
    }

    override fun setupToolbar() {
        super.setupToolbar()

        // getBoolean already defaults to false, and the elvis covers the case where there are no
        // arguments at all.
        canActivateTrial = arguments?.getBoolean("ARG_CAN_ACTIVATE_TRIAL", false) ?: false
        // Results come back through the offerings observer registered in observeViewModel, which
        // builds the product cards.
        viewModel.loadOfferings(false)

        // The hint pager, its dots and the auto-scroll are set up only when the pager view exists.
        requireView().findViewById<ViewPager2>(R.id.frg_packages_pagerHints)?.let { viewPager ->
            viewPager.adapter = HintsPagerAdapter(requireActivity(), arrayListOf(
                HintFragment.HintFragmentFactory.newInstance(
                    if (userManager.status.value == SubscriptionStatus.State.NEW) getString(R.string.paywall_first_page_trial_header) else getString(
                        R.string.paywall_first_page_trial_header
                    ),
                    icon = R.drawable.svg_hint_unlock,
                    arrayListOf(
                        HintFragment.HintItem(getString(R.string.instant_notifications), R.drawable.svg_hint_notifications),
                        HintFragment.HintItem(getString(R.string.detailed_logs_history), R.drawable.svg_hint_history),
                        HintFragment.HintItem(getString(R.string.advanced_report_filtering), R.drawable.svg_hint_filter),
                        HintFragment.HintItem(getString(R.string.profile_photos_backup), R.drawable.svg_hint_capacity),
                    )
                ),
                HintFragment.HintFragmentFactory.newInstance(
                    getString(R.string.real_time_notifications),
                    icon = R.drawable.svg_hint_notifications,
                    arrayListOf(
                        HintFragment.HintItem(getString(R.string.new_profile_photos), R.drawable.svg_hint_profile),
                        HintFragment.HintItem(getString(R.string.deleted_profile_photos), R.drawable.svg_hint_delete),
                        HintFragment.HintItem(getString(R.string.paywall_bio_changes), R.drawable.svg_hint_bio),
                        HintFragment.HintItem(getString(R.string.online_offline_status), R.drawable.svg_hint_onlie_offline),
                    )
                )
            ))
            viewPager.setPageTransformer(CompositePageTransformer())
            requireView().findViewById<DotsIndicator>(R.id.frg_packages_indicator).setViewPager2(viewPager)


            // Runs AutoScrollTask for this pager every 4000 ms, starting after a first 4000 ms
            // delay.
            timer.schedule(AutoScrollTask(viewPager), 4000, 4000)

        }

        // Handle free trial button click
        requireView().findViewById<ConstraintLayout>(R.id.frg_packages_btnTryTrial).setOnClickListener(
            ClickActionListener(this, 7)
        )

        // Handle close icon click
        requireView().findViewById<AppCompatImageView>(R.id.frg_packages_imgClose)?.let {
            it.setOnClick {
                dismiss()
            }
        }

        // Handle purchase button click
        requireView().findViewById<ConstraintLayout>(R.id.frg_packages_lytPurchase)?.let {
            // The third argument is the id of the first active product, or null when there are no
            // active products. The click is ignored while no product is selected.
            it.setOnClick {
                if (selectedProduct != null) {
                    viewModel.purchase(requireActivity(), selectedProduct!!, if (packages.size == 0) null else packages[0].id)
                }
            }
        }

        // Handle restore purchase click
        requireView().findViewById<AppCompatTextView>(R.id.frg_packages_lytRestorePurchase)?.let {
            it.setOnClick {
                // Builds a cancelable dialog with a single button. That button's
                // ClearAndDismissAction gets this sheet, and the dialog is shown in the child
                // fragment manager with an empty tag.
                AlertDialogFragment.AlertBuilder().apply {
                    setStyle(AlertDialogFragment.AlertStyle.Dialog)
                    params.cancelable = true
                    setTitle(resources.getString(R.string.restore_purchase))
                    setMessage(resources.getString(R.string.alert_restore_purchase_message))
                    addButton(
                        AlertDialogFragment.AlertBuilder.AlertButton(
                            text = resources.getString(R.string.alert_restore_purchase_button_text),
                            backgroundRes = R.drawable.shape_button_blue,
                            action = ClearAndDismissAction(this@PackagesBottomSheet)
                        ))
                }.build().show(childFragmentManager, "")
            }
        }
    }

    override fun onInit() {
        // Pulls dependencies from the application component. This has to run before onPrepare,
        // because onPrepare reads viewModelFactory.
        val component = MyApplication.appComponent
        userManager = component.subscriptionStatusProvider.get()
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    override fun usesOverlay() = false

    /**
     * Each stream pairs showLoadingNonCancelable with hideLoading under one key, the simple class
     * name Boolean, SubscriptionStatus or OfferingsResult, so that one stream's loader never hides
     * another's. All observers use the fragment as lifecycle owner except selectionLiveData, which
     * uses the owner passed in.
     */
    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {

        viewModel.purchaseStatusLiveData.observe(this, object : ResourceObserver<Any?>() {

            override fun onSuccess(data: Any?) {
                // The cast throws if a non-null payload is not a Boolean.
                val boolean = data as Boolean?
                ScreenTracker.Analytics.hideLoading(this@PackagesBottomSheet, Boolean::class.java.simpleName)
                // A false or null result only hides the loader. Only true shows the success alert,
                // whose action is DismissBothAction for this sheet.
                if (boolean == true) {
                    val dialog = AlertDialogFragment.AlertFactory.createSuccessAlert(
                        resources,
                        getString(R.string.you_are_all_set),
                        getString(R.string.let_s_go),
                        getString(R.string.restore_successful),
                        DismissBothAction(this@PackagesBottomSheet)
                    )
                    dialog.show(childFragmentManager, "Restore Success")
                }
            }

            override fun onLoading(data: Any?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@PackagesBottomSheet, Boolean::class.java.simpleName)
            }

            override fun onApiError(error: ApiError, client: Any?) {
                ScreenTracker.Analytics.hideLoading(this@PackagesBottomSheet, Boolean::class.java.simpleName)
                AlertDialogFragment.AlertFactory.createApiErrorAlert(
                    apiError = error,
                    activity = requireActivity(),
                    fragmentManager = childFragmentManager
                ).show(childFragmentManager, getString(R.string.server_error_tag))
            }
        })


        viewModel.purchaseResult.observe(this, object : ResourceObserver<Any?>() {

            // purchaseResult also has a second observer, registered at the end of this method, and
            // both run on every emission.
            override fun onSuccess(data: Any?) {
                ScreenTracker.Analytics.hideLoading(this@PackagesBottomSheet, SubscriptionStatus::class.java.simpleName)
                (parentFragment as? ProfileSummaryFragment)?.trackAccount(false)
                dismiss()
            }

            override fun onLoading(data: Any?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@PackagesBottomSheet, SubscriptionStatus::class.java.simpleName)
            }

            override fun onApiError(error: ApiError, client: Any?) {
                ScreenTracker.Analytics.hideLoading(this@PackagesBottomSheet, SubscriptionStatus::class.java.simpleName)
                AlertDialogFragment.AlertFactory.createApiErrorAlert(
                    apiError = error,
                    activity = requireActivity(),
                    fragmentManager = childFragmentManager
                ).show(childFragmentManager, getString(R.string.server_error_tag))
            }
        })

        viewModel.offerings.observe(this, object : ResourceObserver<Any?>() {
            override fun onSuccess(data: Any?) {

                val result = data as OfferingsResult?
                ScreenTracker.Analytics.hideLoading(this@PackagesBottomSheet, OfferingsResult::class.java.simpleName)
                // A null result only hides the loader and leaves the existing cards as they are.
                if (result != null) {
                    packages.clear()
                    packages.addAll(result.activeProducts)

                    // Active products come first and available ones after, so card indices follow
                    // that order.
                    val products = ArrayList<StoreProduct>()
                    products.addAll(result.activeProducts)
                    products.addAll(result.availableProducts)

                    // Sets the per-day baseline used for the save label. For example, with a
                    // baseline of 0.50 and a product at 0.30 per day, (0.50 - 0.30) / 0.50 * 100
                    // gives "40". toInt truncates, so 33.9 shows as 33.
                    val minPrice = PurchaseUtils.getMaxPricePerDay(products)
                    val colorEvaluator = ArgbEvaluator()
                    val startColor = NotificationHelper.ColorResolver.resolve(requireContext())
                    val endColor = NotificationHelper.ColorResolver.resolve(requireContext())
                    val trialColorStart = NotificationHelper.ColorResolver.resolve(requireContext())
                    val trialColorEnd = NotificationHelper.ColorResolver.resolve(requireContext())

                    val maxItemWidth = MyApplication.displayMetrics.widthPixels.toFloat() - requireActivity().dpToPx(60f)
                    // With the divisor 2 + 1.25, two cards at base width plus one scaled by 1.25
                    // exactly fill maxItemWidth. For example, a 1080 px screen at density 3 loses
                    // 180 px, leaving 900, and 900 / 3.25 ≈ 276 px per card.
                    val initialWidth = maxItemWidth / (2 + 1.25f)

                    // These collections are fresh for each emission and are shared by every
                    // ProductSelectAction and by the final DispatchRunnable.
                    val packageViews = ArrayList<View>()
                    val valueAnimators = HashMap<View, ValueAnimator>()

                    // Clearing the row first keeps a repeated offerings result from adding
                    // duplicate cards.
                    requireView().findViewById<LinearLayout>(R.id.frg_packages_lytPackages).removeAllViews()
                    // Add Products Cards
                    for (i in products.indices) {
                        // The card is inflated without a parent, so it gets no layout params from
                        // the XML. That is why layoutParams is set explicitly further down.
                        val item = LayoutInflater.from(context).inflate(R.layout.item_premium_package, null, false)
                        val product = products[i]

                        // A quantity of 1 hides the duration number and calls formatProductUnit
                        // with true. Any other quantity shows the number and passes false.
                        if (PurchaseUtils.getProductQuantity(product) == 1) {
                            item.findViewById<AppCompatTextView>(R.id.package_txtDurationUnit).text = PurchaseUtils.formatProductUnit(product, resources, true)
                            setGone(item.findViewById<AppCompatTextView>(R.id.package_txtDuration))
                        }
                        else {
                            setVisible(item.findViewById<AppCompatTextView>(R.id.package_txtDuration))
                            item.findViewById<AppCompatTextView>(R.id.package_txtDurationUnit).text = PurchaseUtils.formatProductUnit(product, resources, false)
                        }

                        val count = PurchaseUtils.getProductCount(product)
                        item.findViewById<AppCompatTextView>(R.id.package_txtProfileCount).text = count.toString()
                        item.findViewById<AppCompatTextView>(R.id.package_txtProfileUnit).text = AppUtils.getProfileLabel(resources, count)

                        item.findViewById<AppCompatTextView>(R.id.package_txtPrice).text = product.price.formatted
                        val perDay = PurchaseUtils.getPricePerDay(product)
                        // The save label appears only when the product is strictly cheaper per day
                        // than the baseline. Equal or higher prices hide it.
                        if (perDay < minPrice) {
                            setVisible(item.findViewById<AppCompatTextView>(R.id.package_txtSave))
                            item.findViewById<AppCompatTextView>(R.id.package_txtSave).text =
                                getString(R.string.save_x_percent, "${(((minPrice - perDay) / minPrice) * 100).toInt()}")
                        }
                        else {
                            setGone(item.findViewById<AppCompatTextView>(R.id.package_txtSave))
                        }

                        // Handle best value of package
                        if (product.description.isNotEmpty() && i == 1) {
                            setVisible(item.findViewById<AppCompatTextView>(R.id.package_txtLabelRight))
                            item.findViewById<AppCompatTextView>(R.id.package_txtLabelRight).text =
                                requireContext().getString(R.string.recommanded)
                        } else {
                            setGone(item.findViewById<AppCompatTextView>(R.id.package_txtLabelRight))
                        }


                        item.layoutParams = LinearLayout.LayoutParams(
                            initialWidth.toInt(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        item.setOnClick(ProductSelectAction(item, this@PackagesBottomSheet, product, packageViews, valueAnimators
                        ))

                        packageViews.add(item)

                        requireView().findViewById<LinearLayout>(R.id.frg_packages_lytPackages).addView(item)

                        // A zero-width spacer with weight 1 follows every card except index 3, and
                        // the spacers share the leftover width. With three products, a spacer also
                        // follows the last card.
                        if (i != 3) {
                            val space = Space(context)
                            space.layoutParams = LinearLayout.LayoutParams(0, 1, 1.0f)
                            requireView().findViewById<LinearLayout>(R.id.frg_packages_lytPackages).addView(space)
                        }

                        // Each card gets a 100 ms animation from 1 to 1.25 that does not repeat.
                        // updateTransitions starts it when the card is selected and reverses it
                        // when the card is deselected.
                        val animator = ValueAnimator.ofFloat(1f, 1.25f).apply {

                            addUpdateListener(PriceColorUpdateListener(item, colorEvaluator, endColor, startColor, trialColorEnd, trialColorStart))
                            repeatCount = 0
                            duration = 100
                        }

                        valueAnimators[item] = animator
                        item.post(ViewAction(item, 2))

                        // The assignment is overwritten as the loop goes on. With two or more
                        // products the default ends on index 1, the card that can carry the
                        // recommended label. With one product it is index 0.
                        if (i == 0 || i == 1) selectedProduct = product
                    }

                    // Posted once, after all cards and spacers have been added, with the complete
                    // view and animator collections.
                    requireView().findViewById<LinearLayout>(R.id.frg_packages_lytPackages).post(
                        DispatchRunnable(9, packageViews, valueAnimators))
                }
            }

            override fun onLoading(data: Any?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@PackagesBottomSheet, OfferingsResult::class.java.simpleName)
            }

            // An error message only hides the offerings loader. Nothing is shown to the user.
            override fun onErrorMessage(data: Any?, message: String?) {
                ScreenTracker.Analytics.hideLoading(this@PackagesBottomSheet, OfferingsResult::class.java.simpleName)
            }
        })

        // A second observer on purchaseResult, alongside the anonymous one above. Both receive
        // each result.
        viewModel.purchaseResult.observe(this, PurchaseStateObserver(this, 0))
        viewModel.selectionLiveData.observe(lifecycleOwner, PurchaseStateObserver(this, 1))
    }

    /**
     * The timer is not touched here. It keeps running until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the auto-scroll task. A cancelled Timer cannot schedule new tasks.
        timer.cancel()
    }

    companion object {

        const val defaultIndex = 0

        // Highlights the selected package card and reverts the others
        @JvmStatic
        fun updateTransitions(packageViews: ArrayList<View>, valueAnimators: HashMap<View, ValueAnimator>, selectedView: View) {
            for (view in packageViews) {
                val bg = view.findViewById<ConstraintLayout>(R.id.package_lytBackground).background
                // Precondition: every card's background must be a TransitionDrawable, or this cast
                // throws ClassCastException.
                val transition = bg as TransitionDrawable
                val animator = valueAnimators[view]

                if (selectedView == view) {
                    // These checks keep a repeated tap on the same card from restarting its
                    // animation.
                    if (view.tag != true) {
                        view.tag = true
                        transition.startTransition(100)
                        animator?.start()
                    }
                }
                else {
                    if (view.tag != false) {
                        // A card whose tag is still null has never run its transition forward, so
                        // reversing it is skipped.
                        if (view.tag != null) transition.reverseTransition(100)
                        view.tag = false
                        animator?.reverse()
                    }
                }
            }
        }
    }
}
