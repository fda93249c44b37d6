/*
 * Shows a subscription paywall dialog. It loads store offerings through an activity-scoped
 * PackagesViewModel and groups the returned products by profile count into at most three
 * categories. The user picks a category on a MultiSwitch, then picks a product from a grid, or
 * from a single weekly/monthly toggle when the offering identifier contains "view_a". Dependencies
 * are injected in onInit and the ViewModel is fetched in onPrepare; setupToolbar reads the
 * arguments, wires clicks and starts loadOfferings. The offerings observer then fills
 * switchOptions and the companion keys, which updateSelectedPackages and showPackage read to set
 * selectedProduct for the purchase button, while onDismiss broadcasts either a purchase-success or
 * a dismiss action.
 */
package app.paywall

import android.content.DialogInterface
import android.content.Intent
import android.text.Html
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.util2.AppUtils
import app.util2.PurchaseUtils
import app.util2.ScreenTracker
import app.util2.hide
import app.util2.onClick
import app.util2.show
import com.revenuecat.purchases.models.StoreProduct
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.syderix.core.model.OfferingsResult
import com.syderix.core.model.SwitchOption
import com.syderix.core.network.response.ApiError
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.util.MultiSwitch
import logging.Logger
import repository.ResourceObserver
import subscription.SubscriptionStatus
import java.util.Timer
import java.util.TreeMap
import kotlin.math.min

class PaywallFragment : BaseDialogFragment() {

    /**
     * Injected in onInit; onDismiss reads its prefs to see whether the trial flag "bHasUsedTrial"
     * is already set.
     */
    lateinit var userManager: SubscriptionStatus

    /**
     * Injected in onInit and needed by onPrepare to build the ViewModel, so onInit has to run
     * first.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: PackagesViewModel

    /**
     * The product the purchase button buys; set only by showPackage, and while it is null a click
     * on the button does nothing.
     */
    var selectedProduct: StoreProduct? = null

    var canActivateTrial: Boolean = false

    /**
     * The three switch entries are built from familyKey, individualKey and enterpriseKey each time
     * an offerings response has more than one category; enterpriseOption is only added to the
     * switch when there are three categories.
     */
    lateinit var familyOption: SwitchOption
    lateinit var individualOption: SwitchOption
    lateinit var enterpriseOption: SwitchOption

    /**
     * Read in onDismiss to choose between the purchase-success broadcast and the dismiss
     * broadcast.
     */
    var purchaseSucceeded: Boolean = false

    /**
     * Maps a profile count to the products in that category; lateinit, so updateSelectedPackages
     * must not run before the offerings observer has assigned it.
     */
    lateinit var switchOptions: HashMap<Int, ArrayList<StoreProduct>>

    /**
     * Taken from the "argViewA" argument in setupToolbar; its negation becomes the starting value
     * of weeklySelected.
     */
    var showViewA: Boolean = false
    var onPurchaseSuccess: (() -> Unit)? = null

    var onDismissCallback: ((Boolean) -> Unit)? = null

    override fun usesOverlay(): Boolean = false

    override fun getLayoutRes(): Int = R.layout.fragment_paywall

    var autoScrollEnabled = true

    /**
     * One timer per fragment that drives the hint pager's auto-scroll; it is cancelled in
     * onDestroy.
     */
    val hintTimer: Timer = Timer()

    override fun onPrepare() {
        activity?.let {
            // Scoped to the activity, so other fragments of the same activity get the same
            // PackagesViewModel instance and its LiveData.
            viewModel = ViewModelProvider(it, viewModelFactory)
                .get(PackagesViewModel::class.java)
        }
    }

    override fun onInit() {
        // Pulls the dependencies from the application component; the device config provider is
        // fetched but its value is not kept.
        MyApplication.appComponent.apply {
            subscriptionStatusProvider.get().also { this@PaywallFragment.userManager = it }
            viewModelFactoryProvider.get().also { this@PaywallFragment.viewModelFactory = it }
            deviceConfigProvider.get().also {}
        }
    }

    /**
     * Products from the response's activeProducts list; the purchase click passes the id of the
     * first one, or null when the list is empty.
     */
    val activeProducts: ArrayList<StoreProduct> = arrayListOf()

    /**
     * True means the weekly duration is preferred; updateSelectedPackages stores each new choice
     * here, and the switch-to click flips it.
     */
    var weeklySelected: Boolean = true

    /**
     * Identifier of the last offerings response; the substrings "view_a" and "trial" in it pick
     * the toggle layout and the trial follow-up on dismiss.
     */
    var offeringId: String = ""

    override fun observeViewModel(owner: LifecycleOwner) {
        // Purchase progress drives a non-cancelable loading indicator, and API errors replace it
        // with an alert shown in the child fragment manager.
        viewModel.purchaseStatusLiveData.observe(this, object : ResourceObserver<Boolean?>() {
            override fun onSuccess(resource: Boolean?) {
                ScreenTracker.Analytics.hideLoading(
                    this@PaywallFragment,
                    Boolean::class.java.simpleName
                )
            }

            override fun onLoading(resource: Boolean?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(
                    this@PaywallFragment,
                    Boolean::class.java.simpleName
                )
            }

            override fun onApiError(resource: ApiError, args: Boolean?) {
                ScreenTracker.Analytics.hideLoading(
                    this@PaywallFragment,
                    Boolean::class.java.simpleName
                )
                val dialog = AlertDialogFragment.createApiErrorAlert(
                    resource,
                    requireActivity(),
                    childFragmentManager,
                )

                dialog.show(childFragmentManager, getString(R.string.server_error_tag))
            }
        })

        // Each successful response rebuilds the category map and the switch, then re-renders the
        // product area with the current weeklySelected value.
        viewModel.offerings.observe(this, object : ResourceObserver<OfferingsResult?>() {
            override fun onSuccess(response: OfferingsResult?) {
                ScreenTracker.Analytics.hideLoading(this@PaywallFragment, OfferingsResult::class.java.simpleName)
                Logger.forest.info("offering response $response")

                if (response != null) {
                    // Replaced rather than appended, so a repeated response does not grow the
                    // list.
                    activeProducts.clear()
                    activeProducts.addAll(response.activeProducts)

                    // Active products come first, so they are grouped before the available ones.
                    val products = arrayListOf<StoreProduct>()
                    products.addAll(response.activeProducts)
                    products.addAll(response.availableProducts)

                    offeringId = response.identifier

                    val categories = hashMapOf<Int, ArrayList<StoreProduct>>()

                    // Group products by profile count; once three groups exist,
                    // further products go into the group of the previous product.
                    var genericKeyIndex = 3
                    // Example with counts 1,1,3,5,3,7: the first three distinct counts make groups
                    // 1, 3 and 5, the second 1 and the second 3 join their own groups, and 7 finds
                    // three groups already, so it goes into group 3 (the count of the product
                    // before it) and genericKeyIndex drops to 0.
                    var lastSavedKey = 0
                    for (product in products) {
                        val productCategory = PurchaseUtils.getProductCount(product)
                        if (categories.containsKey(productCategory)) {
                            // While no product has overflowed, a product joins the group of its
                            // own count; after an overflow it joins the group keyed by the
                            // previous product's count.
                            if (genericKeyIndex == 3) {
                                val list = categories[PurchaseUtils.getProductCount(product)]
                                list?.add(product)
                            } else {
                                val list = categories[lastSavedKey]
                                list?.add(product)
                            }
                        } else if (categories.keys.size == 3) {
                            val list = categories[lastSavedKey]
                            list?.add(product)
                            genericKeyIndex = 0
                        } else {
                            val items = arrayListOf<StoreProduct>()
                            items.add(product)
                            categories[PurchaseUtils.getProductCount(product)] = items
                        }
                        // Every product records its own count here, even one that was filed under
                        // another group.
                        lastSavedKey = PurchaseUtils.getProductCount(product)
                    }

                    Logger.forest.info("package categories with alias $categories")

                    Logger.forest.info("package categories with alias keys ${categories.keys}")

                    // The sorted copy is used only for its size; the keys and options below follow
                    // the HashMap's iteration order.
                    val sortedCategories = TreeMap(categories)

                    // Shared with updateSelectedPackages, which reads the groups through the
                    // companion keys.
                    switchOptions = categories

                    // With one or no category there is nothing to choose, so the switch is hidden
                    // and the keys keep their earlier values.
                    if (sortedCategories.size <= 1) {
                        (findCachedView(R.id.frg_packages_switch_category) as MultiSwitch).hide()
                    } else {
                        // Assigns the keys by iteration position: the first key becomes
                        // individualKey, the second familyKey, the third enterpriseKey. With only
                        // two categories, enterpriseKey keeps whatever value it had before.
                        for ((i, k) in switchOptions.keys.withIndex()) {
                            when (i) {
                                0 -> {
                                    individualKey = k
                                }

                                1 -> {
                                    familyKey = k
                                }

                                2 -> {
                                    enterpriseKey = k
                                }
                            }
                        }

                        val multiSwitch = findCachedView(R.id.frg_packages_switch_category) as MultiSwitch
                        val profiles = multiSwitch.context.getString(R.string.profiles)
                        // Each label is formatted from the key (the profile count) and the
                        // localized word for profiles.
                        familyOption = SwitchOption(
                            familyKey,
                            multiSwitch.context.getString(R.string.paywall_x_profile_s, familyKey, profiles)
                        )
                        individualOption = SwitchOption(
                            individualKey,
                            multiSwitch.context.getString(R.string.paywall_x_profile_s, individualKey, profiles)
                        )
                        enterpriseOption = SwitchOption(
                            enterpriseKey,
                            multiSwitch.context.getString(R.string.paywall_x_profile_s, enterpriseKey, profiles)
                        )
                        val options = arrayListOf(individualOption, familyOption)
                        if (switchOptions.keys.size > 2) {
                            options.add(enterpriseOption)
                        }
                        multiSwitch.setOptions(options)
                        // The individual option is always preselected, so the first render shows
                        // the first key's group.
                        multiSwitch.selectedOption = individualOption
                        // Switch changes go to SwitchOptionHandler, which is given this fragment.
                        multiSwitch.onOptionSelected = SwitchOptionHandler(this@PaywallFragment)
                        Logger.forest.info("packages switch selected item ${multiSwitch.selectedOption}")
                    }
                    updateSelectedPackages(weeklySelected)
                }
            }

            override fun onLoading(response: OfferingsResult?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(this@PaywallFragment, OfferingsResult::class.java.simpleName)
            }

            override fun onErrorMessage(value: OfferingsResult?, message: String?) {
                Logger.forest.warn("error in getting offerings $value $message")
                ScreenTracker.Analytics.hideLoading(this@PaywallFragment, OfferingsResult::class.java.simpleName)
            }
        })

        // The three PackagesObserver instances are separated only by the index passed to them, and
        // they observe with three different lifecycle owners.
        viewModel.purchaseResult.observe(this, PackagesObserver(this, 0))

        viewModel.selectionLiveData.observe(owner, PackagesObserver(this, 1))

        viewModel.paywallHintLiveData.observe(viewLifecycleOwner, PackagesObserver(this, 2))
    }

    /**
     * Renders the product area for the selected category and the requested duration, and stores
     * that duration in weeklySelected. Offerings whose identifier contains "view_a" show a single
     * product with a weekly/monthly toggle; all other offerings show a grid adapter.
     */
    fun updateSelectedPackages(selectionDurationIsWeekly: Boolean) {
        val displayedList = arrayListOf<StoreProduct>()
        // With several categories the switch value picks the group; with exactly one, that group
        // is used and the switch is hidden. An empty map would fail on next() here.
        if (switchOptions.size > 1) {
            (findCachedView(R.id.frg_packages_switch_category) as MultiSwitch).show()
            val selectedCategory = (findCachedView(R.id.frg_packages_switch_category) as MultiSwitch).selectedOption?.value
            when (selectedCategory) {
                individualKey -> {
                    displayedList.addAll(switchOptions[individualKey]!!)
                }

                familyKey -> {
                    displayedList.addAll(switchOptions[familyKey]!!)
                }

                enterpriseKey -> {
                    displayedList.addAll(switchOptions[enterpriseKey]!!)
                }
            }
        } else {
            displayedList.addAll(switchOptions[switchOptions.entries.iterator().next().key]!!)
            (findCachedView(R.id.frg_packages_switch_category) as MultiSwitch).hide()
        }

        weeklySelected = selectionDurationIsWeekly

        // View A layout: the grid is hidden and showPackage fills the capacity, footer and toggle
        // texts for one product.
        if (offeringId.contains("view_a")) {
            (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).show()
            if (switchOptions.size == 1) {
                (findCachedView(R.id.frg_packages_txtCapacity) as AppCompatTextView).show()
            } else {
                (findCachedView(R.id.frg_packages_txtCapacity) as AppCompatTextView).hide()
            }

            (findCachedView(R.id.frg_packages_rclPackages) as RecyclerView).hide()

            // A key with no group gives null, and the filters turn null into an empty list, so
            // every category can be filtered without a check.
            val individualList = switchOptions[individualKey]
            val familyList = switchOptions[familyKey]
            val enterpriseList = switchOptions[enterpriseKey]

            val individualWeeklyList = filterWeekly(individualList)
            val individualMonthlyList = filterMonthly(individualList)
            val familyWeeklyList = filterWeekly(familyList)
            val familyMonthlyList = filterMonthly(familyList)
            val enterpriseWeeklyList = filterWeekly(enterpriseList)
            val enterpriseMonthlyList = filterMonthly(enterpriseList)

            if (switchOptions.size > 1) {
                val selectedCategory = (findCachedView(R.id.frg_packages_switch_category) as MultiSwitch).selectedOption?.value
                when (selectedCategory) {
                    familyKey -> {
                        // The requested duration wins when that list has products; otherwise the
                        // other duration's first product is shown, and if both lists are empty
                        // nothing is shown.
                        if (selectionDurationIsWeekly) {
                            if (familyWeeklyList.isEmpty() && familyMonthlyList.isNotEmpty()) {
                                showPackage(familyMonthlyList[0], selectionDurationIsWeekly)
                            } else if (familyWeeklyList.isNotEmpty()) {
                                showPackage(familyWeeklyList[0], selectionDurationIsWeekly)
                            }
                        } else if (familyMonthlyList.isEmpty() && familyWeeklyList.isNotEmpty()) {
                            showPackage(familyWeeklyList[0], selectionDurationIsWeekly)
                        } else if (familyMonthlyList.isNotEmpty()) {
                            showPackage(familyMonthlyList[0], selectionDurationIsWeekly)
                        }
                        // The toggle is only useful when both a weekly and a monthly product
                        // exist, so it is hidden otherwise.
                        if (familyWeeklyList.isNotEmpty() && familyMonthlyList.isNotEmpty()) {
                            (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).show()
                        } else {
                            (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).hide()
                        }
                    }

                    individualKey -> {
                        if (selectionDurationIsWeekly) {
                            if (individualWeeklyList.isEmpty() && individualMonthlyList.isNotEmpty()) {
                                showPackage(individualMonthlyList[0], selectionDurationIsWeekly)
                            } else if (individualWeeklyList.isNotEmpty()) {
                                showPackage(individualWeeklyList[0], selectionDurationIsWeekly)
                            }
                        } else if (individualMonthlyList.isEmpty() && individualWeeklyList.isNotEmpty()) {
                            showPackage(individualWeeklyList[0], selectionDurationIsWeekly)
                        } else if (individualMonthlyList.isNotEmpty()) {
                            showPackage(individualMonthlyList[0], selectionDurationIsWeekly)
                        }
                        if (individualWeeklyList.isNotEmpty() && individualMonthlyList.isNotEmpty()) {
                            (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).show()
                        } else {
                            (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).hide()
                        }
                    }

                    enterpriseKey -> {
                        if (selectionDurationIsWeekly) {
                            if (enterpriseWeeklyList.isEmpty() && enterpriseMonthlyList.isNotEmpty()) {
                                showPackage(enterpriseMonthlyList[0], selectionDurationIsWeekly)
                            } else if (enterpriseWeeklyList.isNotEmpty()) {
                                showPackage(enterpriseWeeklyList[0], selectionDurationIsWeekly)
                            }
                        } else if (enterpriseMonthlyList.isEmpty() && enterpriseWeeklyList.isNotEmpty()) {
                            showPackage(enterpriseWeeklyList[0], selectionDurationIsWeekly)
                        } else if (enterpriseMonthlyList.isNotEmpty()) {
                            showPackage(enterpriseMonthlyList[0], selectionDurationIsWeekly)
                        }
                        // For the enterprise group, the toggle is hidden when either list is empty
                        // and otherwise left as it was.
                        if (enterpriseWeeklyList.isEmpty() || enterpriseMonthlyList.isEmpty()) {
                            (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).hide()
                        }
                    }
                }
            } else if (switchOptions.isNotEmpty()) {
                // A single group is read by position rather than by duration: index 0 for weekly
                // and index 1 otherwise, and the toggle shows only if a second product exists.
                val list = switchOptions[switchOptions.entries.iterator().next().key]!!
                if (list.size > 1) {
                    if (selectionDurationIsWeekly) {
                        showPackage(list[0], selectionDurationIsWeekly)
                    } else {
                        showPackage(list[1], selectionDurationIsWeekly)
                    }
                    (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).show()
                } else if (list.size == 1) {
                    showPackage(list[0], selectionDurationIsWeekly)
                    (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).hide()
                }
            }
        } else {
            // Grid layout: the toggle and the purchase row are hidden and every product of the
            // displayed group becomes a grid item.
            if (displayedList.isNotEmpty()) {
                (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).hide()
                (findCachedView(R.id.frg_paywall_lytPurchase) as ConstraintLayout).hide()

                val txtCapacity = findCachedView(R.id.frg_packages_txtCapacity) as AppCompatTextView
                // The capacity line appears only for a single category, using the profile count of
                // its first product.
                if (switchOptions.size == 1) {
                    txtCapacity.show()
                    val list = switchOptions[switchOptions.entries.iterator().next().key]!!
                    txtCapacity.text = requireContext().getString(
                        R.string.paywall_up_to_x_profile_s,
                        PurchaseUtils.getProductCount(list[0]),
                        AppUtils.getProfileLabel(txtCapacity.resources, PurchaseUtils.getProductCount(list[0])),
                    )
                } else {
                    txtCapacity.hide()
                }

                (findCachedView(R.id.frg_packages_rclPackages) as RecyclerView).show()
                val rclPackages = findCachedView(R.id.frg_packages_rclPackages) as RecyclerView
                // Uses at most three columns: five products give 3 columns, two products give 2.
                rclPackages.layoutManager = GridLayoutManager(requireContext(), min(3, displayedList.size))
                val items = arrayListOf<PackagesModel>()
                displayedList.forEach { sku ->
                    items.add(PackagesModel(sku))
                }
                // Weekly selects the first item; otherwise it selects the first item whose total
                // units are at least 30, and this throws if no item matches.
                val defaultPackage = if (weeklySelected) {
                    items[0]
                } else {
                    items.filter { PurchaseUtils.getTotalUnits(it.skuDetails) >= 30 }[0]
                }
                defaultPackage.selected = true

                (findCachedView(R.id.frg_packages_txtFooter) as AppCompatTextView).text = getString(R.string.plan_auto_renews_until_canceled)

                (findCachedView(R.id.frg_packages_rclPackages) as RecyclerView).adapter = PackageAdapter(requireContext(), resources, items, PackageSelectedHandler(this))
            }
        }
    }

    /**
     * Reads the arguments, wires the close, purchase, restore and toggle clicks, starts loading
     * the offerings and starts the hint slider.
     */
    override fun setupToolbar() {
        super.setupToolbar()

        canActivateTrial = arguments?.getBoolean("arg_can_activate_trial", false) ?: false
        // The callbacks arrive through the Bundle as Serializable values, in the way
        // Factory.newInstance stores them.
        onDismissCallback = arguments?.getSerializable("dismissCallback") as (Boolean) -> Unit
        onPurchaseSuccess = arguments?.getSerializable("purchse_successful") as? (() -> Unit)
        showViewA = arguments?.getBoolean("argViewA") ?: false
        // A view-A start prefers the monthly duration; otherwise it prefers weekly.
        weeklySelected = !showViewA

        (findCachedView(R.id.txt_subtitle) as AppCompatTextView).text =
            Html.fromHtml(requireContext().getString(R.string.paywall_title))
        (findCachedView(R.id.frg_packages_imgClose) as AppCompatImageView?)?.onClick {
            dismiss()
        }

        (findCachedView(R.id.frg_packages_lytGoPro) as LinearLayout?)?.onClick {
            Logger.forest.info("clicked on continue")
            selectedProduct?.let { current ->
                Logger.forest.info("current package to buy $current")
                // The id of the first active product, if there is one, is passed along with the
                // chosen product.
                viewModel.purchase(requireActivity(), current, if (activeProducts.size == 0) null else activeProducts[0].id)
            }
        }

        (findCachedView(R.id.frg_packages_lytRestorePurchase) as AppCompatTextView?)?.onClick {
            // Restoring needs a confirmation; the dialog's only button runs
            // PurchaseDialogConfirmHandler for this fragment.
            AlertDialogFragment.AlertBuilder().apply {
                setStyle(AlertDialogFragment.AlertStyle.Dialog)
                params.cancelable = true
                setTitle(resources.getString(R.string.restore_purchase))
                setMessage(resources.getString(R.string.alert_restore_purchase_message))
                addButton(
                    AlertDialogFragment.AlertBuilder.AlertButton(
                        text = resources.getString(R.string.alert_restore_purchase_button_text),
                        backgroundRes = R.drawable.shape_button_blue,
                        action = PurchaseDialogConfirmHandler(this@PaywallFragment),
                    )
                )
            }.build().also {
                it.show(childFragmentManager, "")
            }
        }

        (findCachedView(R.id.frg_paywall_lyt_switch_to) as ConstraintLayout).setOnClickListener {
            // Re-renders with the opposite duration and the current category.
            updateSelectedPackages(!weeklySelected)
        }

        // The observers set up in observeViewModel receive the result and render it.
        viewModel.loadOfferings(false)
        // Both branches start the slider; only a config that is not a stable version also hides
        // the three feature rows.
        if (!viewModel.prefsHelper.getConfigs().is_stable_version) {
            startHintSlider()
            (findCachedView(R.id.lyt_realtime) as LinearLayout).hide()
            (findCachedView(R.id.lyt_usernameChanges) as LinearLayout).hide()
            (findCachedView(R.id.lyt_archiveProfilePhotos) as LinearLayout).hide()
        } else {
            startHintSlider()
        }
    }

    /**
     * Fills the hint pager with four fixed pages, links the dots indicator to it and schedules
     * auto-scrolling on hintTimer.
     */
    fun startHintSlider() {
        (findCachedView(R.id.frg_paywall_pagerHints) as ViewPager2?)?.let {
            it.adapter = PaywallPagerAdapter(requireActivity(),
                arrayListOf(
                    PaywallHintFragment.PaywallFragmentFactory.newInstance(
                        it.context.getString(R.string.paywall_slider_page_1),
                        it.context.getString(R.string.upgrade_to_premium_to_take_advantage),
                        it.context.getString(R.string.paywall_slider_page_1_sticker),
                    ),
                    PaywallHintFragment.PaywallFragmentFactory.newInstance(
                        it.context.getString(R.string.paywall_slider_page_2),
                        "",
                        it.context.getString(R.string.paywall_slider_page_2_sticker),
                    ),
                    PaywallHintFragment.PaywallFragmentFactory.newInstance(
                        it.context.getString(R.string.paywall_slider_page_3),
                        getString(R.string.it_works_even_your_are_blocked),
                        it.context.getString(R.string.paywall_slider_page_3_sticker),
                    ),
                    PaywallHintFragment.PaywallFragmentFactory.newInstance(
                        it.context.getString(R.string.paywall_slider_page_4),
                        it.context.getString(R.string.no_need_to_constantly_check_users_profiles_paywall),
                        it.context.getString(R.string.paywall_slider_page_4_sticker),
                    ),
                )
            )

            // A CompositePageTransformer with no transformers added.
            it.setPageTransformer(CompositePageTransformer())

            (findCachedView(R.id.frg_paywall_indicator) as DotsIndicator).setViewPager2(it)

            Logger.forest.info("timer started...")
            // The first run comes after 4000 ms and it then repeats every 4000 ms; each call adds
            // another scheduled task to the same timer.
            hintTimer.schedule(AutoScrollTask(this, findCachedView(R.id.frg_paywall_pagerHints) as ViewPager2), 4000L, 4000L)
        }
    }

    /**
     * Puts one product into the view-A texts and makes it the product the purchase button buys.
     */
    fun showPackage(packageDetail: StoreProduct, isWeekly: Boolean) {
        (findCachedView(R.id.frg_packages_txtCapacity) as AppCompatTextView).text = requireContext().getString(
            R.string.paywall_up_to_x_profile_s,
            PurchaseUtils.getProductCount(packageDetail),
            AppUtils.getProfileLabel(resources, PurchaseUtils.getProductCount(packageDetail)),
        )
        var footerText = PurchaseUtils.formatProductUnit(packageDetail, resources, true)
        // For a quantity above 1 the number is prefixed to the unit text formatted with false; for
        // example, a quantity of 3 gives "3" followed by that text.
        if (PurchaseUtils.getProductQuantity(packageDetail) > 1) {
            footerText = "${PurchaseUtils.getProductQuantity(packageDetail)}" + PurchaseUtils.formatProductUnit(packageDetail, resources, false)
        }

        (findCachedView(R.id.frg_packages_txtFooter) as AppCompatTextView).text = requireContext().getString(
            R.string.paywall_auto_renew_footer,
            packageDetail.price,
            footerText
        )
        // The toggle names the duration it would switch to, so a weekly product shows the monthly
        // label and the other way round.
        val text = getString(if (isWeekly.not()) com.zenlador.app.R.string.weekly else com.zenlador.app.R.string.monthly)
        (findCachedView(R.id.frg_paywall_txtSwitch_to) as AppCompatTextView).text = getString(com.zenlador.app.R.string.paywall_switch_to_s, text)

        selectedProduct = packageDetail
    }

    /**
     * Grid row model; selected marks the default row that the adapter is given.
     */
    data class PackagesModel(val skuDetails: StoreProduct, var selected: Boolean = false)

    override fun onDestroy() {
        super.onDestroy()
        /**
         * Stops the auto-scroll task so it does not keep running after the fragment is gone.
         */
        hintTimer.cancel()
    }

    /**
     * Sends exactly one local broadcast per dismissal; the dismiss broadcast carries
     * "should_show_trial".
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (purchaseSucceeded) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
            val intent = Intent("action_purchase_successful")
            Logger.forest.info("purchase successful broadcast sent")
            localBroadcastManager.sendBroadcast(intent)
        } else {
            val trialNotUsed =
                if (!purchaseSucceeded && offeringId.contains("trial")) {
                    !userManager.prefs.getBoolean("bHasUsedTrial", false)
                } else {
                    false
                }
            val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
            val intent = Intent("action_on_paywall_dismiss")
            intent.putExtra("should_show_trial", trialNotUsed)
            Logger.forest.info("on dismiss broadcast sent with show trial $trialNotUsed")
            localBroadcastManager.sendBroadcast(intent)
            // The free trial is offered on the screen the paywall closed on.
            if (trialNotUsed) TrialPaywallFragment.newInstance(onDismissCallback!!).show(parentFragmentManager, TrialPaywallFragment::class.java.simpleName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the cache that findCachedView lookups go through once the view is destroyed.
        clearViewCache()
    }

    /**
     * Builds the fragment with its two callbacks in the arguments and "argViewA" fixed to false,
     * so weeklySelected starts as true.
     */
    object Factory {
        @JvmStatic
        fun newInstance(
            onDismiss: ((Boolean) -> Unit),
            onPurchaseSuccess: (() -> Unit)?,
        ): PaywallFragment {
            val fragment = PaywallFragment()
            fragment.arguments = bundleOf(
                "dismissCallback" to onDismiss,
                "argViewA" to false,
                "purchse_successful" to onPurchaseSuccess,
            )
            return fragment
        }
    }

    /**
     * Keeps the products whose total units equal exactly 7, in their original order; null or empty
     * input gives a new empty list.
     */
    fun filterWeekly(productList: java.util.ArrayList<StoreProduct>?): ArrayList<StoreProduct> {
        if (productList.isNullOrEmpty()) {
            return arrayListOf()
        } else {
            val items = arrayListOf<StoreProduct>()
            for (x in productList) {
                if (PurchaseUtils.getTotalUnits(x) == 7) {
                    items.add(x)
                }
            }
            return items
        }
    }

    /**
     * Keeps the products whose total units equal exactly 30, in their original order; null or
     * empty input gives a new empty list.
     */
    fun filterMonthly(productList: java.util.ArrayList<StoreProduct>?): ArrayList<StoreProduct> {
        if (productList.isNullOrEmpty()) {
            return arrayListOf()
        } else {
            val items = arrayListOf<StoreProduct>()
            for (x in productList) {
                if (PurchaseUtils.getTotalUnits(x) == 30) {
                    items.add(x)
                }
            }
            return items
        }
    }

    /**
     * Static category keys shared by all instances and reassigned from each offerings response
     * with more than one category; updateSelectedPackages compares switch values against them.
     */
    companion object {

        @JvmStatic
        var individualKey = 1

        @JvmStatic
        var familyKey = 0

        @JvmStatic
        var enterpriseKey = 2
    }
}
