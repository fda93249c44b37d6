/*
 * Lists the store's subscription products in two sections, shows the user's current plan, and
 * starts purchases. The dependencies taken from the app component in initViews must be set before
 * initData builds the view model with the factory. onCreate then asks that view model to load
 * offerings, so initData must already have assigned viewModel. setupToolbar gives each
 * RecyclerView an adapter that holds one of the product-list fields by reference. setupListeners
 * refills those lists in place from each offerings result and redraws the current-plan card.
 * Purchase results drive a progress dialog and alerts, and they flag the view model for a refresh.
 */
package com.zenlador.app.view.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.subscriptions.CloseAfterPurchaseAction
import app.subscriptions.ManageSubscriptionsViewModel
import app.subscriptions.SubscriptionsAdapter

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.models.StoreProduct
import com.syderix.core.model.OfferingsResult
import com.syderix.core.model.PremiumPlan
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R

import java.text.SimpleDateFormat

import locale.LocaleUtils

import app.preferences.AppPreferences

import network.auth.ResourceStatus
import repository.ResourceObserver

import app.alert.AlertDialogFragment.AlertFactory
import app.alert.PasscodeBaseActivity

import app.util2.AppUtils
import app.util2.PurchaseUtils
import app.util2.ScreenTracker
import app.util2.onClick
import app.util2.setGone
import app.util2.setVisible

/**
 * Screen for managing subscriptions, behind the passcode base activity, with a left toolbar button
 * enabled.
 */
class ManageSubscriptionsActivity : PasscodeBaseActivity() {

    private lateinit var prefsHelper: AppPreferences
    private lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ManageSubscriptionsViewModel
    /**
     * These stay null when the matching RecyclerView is missing from the layout, so every later
     * use goes through a safe call.
     */
    private var moreCapacityAdapter: SubscriptionsAdapter? = null
    private var otherOptionsAdapter: SubscriptionsAdapter? = null

    /**
     * The plan from the latest offerings result, or null when it had none; the other-options click
     * handler reads it to decide on a downgrade warning.
     */
    private var currentPlan: PremiumPlan? = null
    /**
     * Only the first element is used: its id goes with every purchase request in startPurchase.
     */
    private val activeProducts = ArrayList<StoreProduct>()
    /**
     * Both lists are handed to adapters by reference, so they are cleared and refilled in place
     * and never reassigned, or the adapters would keep showing stale items.
     */
    private val moreCapacityProducts = ArrayList<StoreProduct>()
    private val otherOptionsProducts = ArrayList<StoreProduct>()

    /**
     * Launch helpers; both put the close-after-purchase flag in the extras and use request code
     * 123 with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is reused rather than
     * stacked.
     */
    object Starter {
        private const val ARG_SHOULD_CLOSE_AFTER_PURCHASE =
            "ARG_SHOULD_CLOSE_AFTER_PURCHASE"

        fun start(activity: Activity, shouldCloseAfterPurchase: Boolean) {
            val intent = Intent(activity, ManageSubscriptionsActivity::class.java)
            intent.putExtras(
                bundleOf(
                    Pair(ARG_SHOULD_CLOSE_AFTER_PURCHASE, shouldCloseAfterPurchase),
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivityForResult(intent, 123)
        }

        // Same as start, but launched through the fragment, so the result is delivered to that
        // fragment rather than to its host activity.
        fun startFromFragment(fragment: Fragment, shouldCloseAfterPurchase: Boolean) {
            val intent = Intent(fragment.requireContext(), ManageSubscriptionsActivity::class.java)
            intent.putExtras(
                bundleOf(
                    Pair(ARG_SHOULD_CLOSE_AFTER_PURCHASE, shouldCloseAfterPurchase),
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            fragment.startActivityForResult(intent, 123)
        }
    }

    /**
     * Pulls collaborators from the application component's providers; prefsHelper and
     * viewModelFactory are lateinit and throw if getPasscodeManager or initData reads them before
     * this runs.
     */
    override fun initViews() {
        val component = MyApplication.appComponent
        val subscriptionStatus = component.subscriptionStatusProvider.get()
        prefsHelper = component.appPreferencesProvider.get()
        applicationLifecycleObserver = component.lifecycleObserverProvider.get()
        viewModelFactory = component.viewModelFactoryProvider.get()
    }

    /**
     * The preferences object doubles as the passcode manager for the base activity.
     */
    override fun getPasscodeManager() = prefsHelper

    /**
     * Scoped to this activity through the factory, so the same view model instance survives
     * configuration changes.
     */
    override fun initData() {
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(ManageSubscriptionsViewModel::class.java)
    }

    override fun hasLeftButton() = true

    override fun getLifecycleObserver() = applicationLifecycleObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_subscriptions)
        viewModel.loadOfferings(true)
    }

    /**
     * Hides the right toolbar icon and wires both lists with vertical linear layouts and their own
     * background drawables.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        setGone(findViewById<AppCompatImageView>(R.id.toolbar_imgRight))

        findViewById<RecyclerView>(R.id.act_manageSubscriptions_rclMoreCapacity)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // A tap on an upgrade product goes straight to purchase, with no warning.
            moreCapacityAdapter = SubscriptionsAdapter(
                context = this@ManageSubscriptionsActivity,
                items = moreCapacityProducts,
                itemBackgroundRes = R.drawable.shape_subscription_orange_bg
            ) { product -> startPurchase(product) }
            adapter = moreCapacityAdapter
        }
        findViewById<RecyclerView>(R.id.act_manageSubscriptions_rclOtherOptions)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Other-options taps warn before a downgrade: with a current entitlement worth 5
            // units, a product counting 3 shows the alert and buys only on confirm, while a
            // product counting 5 or more, or any tap when there is no current plan, buys at once.
            otherOptionsAdapter = SubscriptionsAdapter(
                context = this@ManageSubscriptionsActivity,
                items = otherOptionsProducts,
                itemBackgroundRes = R.drawable.shape_subscription_purple_bg
            ) { product ->
                currentPlan?.let { plan ->
                    val currentEntitlementAvailableUnits =
                        PurchaseUtils.getEntitlementNumber(plan.entitlement)
                    val newProductUnits = PurchaseUtils.getProductCount(product)
                    if (currentEntitlementAvailableUnits > newProductUnits) {
                        AlertFactory.createSimpleAlert(resources,
                            getString(R.string.alert_downgrade_plan_title),
                            getString(
                                R.string.alert_downgrade_plan_message,
                                PurchaseUtils.getProductCount(product).toString()
                            ),
                            getString(R.string.alert_downgrade_plan_button_text),
                            { dialog ->
                                startPurchase(product)
                                // The purchase is started before the dialog is dismissed; the
                                // purchase observer then shows its own progress dialog.
                                dialog.dismiss()
                            }).show(supportFragmentManager, "Downgrade Warning")
                    } else {
                        startPurchase(product)
                    }
                } ?: startPurchase(product)
            }
            adapter = otherOptionsAdapter
        }
    }

    /**
     * Registers the two observers that drive the whole screen after the initial load.
     */
    override fun setupListeners() {
        viewModel.offerings.observe(this, object : ResourceObserver<OfferingsResult>() {
            override fun onErrorMessage(data: OfferingsResult?, msg: String?) {
                // Loading shows the progress dialog, and errors and successes hide it.
                ScreenTracker.Analytics.hideLoading(
                    this@ManageSubscriptionsActivity,
                    OfferingsResult::class.java.simpleName
                )
            }

            override fun onLoading(data: OfferingsResult?) {
                ScreenTracker.Analytics.showLoadingNonCancelable(
                    this@ManageSubscriptionsActivity,
                    OfferingsResult::class.java.simpleName
                )
            }

            // Clears the spinner, then rebuilds all three lists from scratch so a repeated
            // emission never duplicates items.
            override fun onSuccess(response: OfferingsResult?) {
                ScreenTracker.Analytics.hideLoading(
                    this@ManageSubscriptionsActivity,
                    OfferingsResult::class.java.simpleName
                )
                activeProducts.clear()
                moreCapacityProducts.clear()
                otherOptionsProducts.clear()

                // Stored before the loop, so the loop's reads of currentPlan and of it.currentPlan
                // see the same plan.
                currentPlan = response?.currentPlan
                response?.let {
                    activeProducts.addAll(it.activeProducts)
                    // Products above the current capacity are offered as upgrades; an inactive plan
                    // offers everything as other options, and the current product itself is skipped.
                    for (product in it.availableProducts) {
                        if (it.currentPlan?.entitlement != null && !it.currentPlan?.entitlement!!.isActive) {
                            otherOptionsProducts.add(product)
                        } else {
                            // Falls back to 0 with no plan or entitlement, so every product with a
                            // count above 0 lands in moreCapacity.
                            val availableUnits =
                                if (it.currentPlan != null && it.currentPlan?.entitlement != null) it.currentPlan?.entitlement?.let { entitlement -> PurchaseUtils.getEntitlementNumber(entitlement) }
                                    ?: 0
                                else 0
                            // With an entitlement of 5 units, a product counting 10 goes to
                            // moreCapacity and one counting 3 goes to other options.
                            if (availableUnits >= PurchaseUtils.getProductCount(product)) {
                                // A product whose count equals the current product's count is kept
                                // only if it has more total units; the earlier null checks
                                // short-circuit, so the !! on the right is reached only when a
                                // current product exists.
                                if ((currentPlan == null || currentPlan?.product == null || PurchaseUtils.getProductCount(
                                        currentPlan?.product!!
                                    ) != PurchaseUtils.getProductCount(product)) || PurchaseUtils.getTotalUnits(
                                        currentPlan?.product!!
                                    ) < PurchaseUtils.getTotalUnits(
                                        product
                                    )
                                ) {
                                    otherOptionsProducts.add(product)
                                }
                            } else {
                                moreCapacityProducts.add(product)
                            }
                        }
                    }

                    // Each section's container is hidden while its list is empty and shown again
                    // once it has items, so a later reload can bring it back.
                    if (otherOptionsProducts.isEmpty()) {
                        setGone(findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytOtherOptions))
                    } else {
                        setVisible(findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytOtherOptions))
                    }

                    if (moreCapacityProducts.isEmpty()) {
                        setGone(findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytMoreCapacity))
                    } else {
                        setVisible(findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytMoreCapacity))
                    }
                }

                // Fills the current-plan card, or hides it entirely when the result had no plan.
                currentPlan?.let { plan ->
                    val entitlement = plan.entitlement
                    // Dates use the app's chosen locale, not the system default.
                    val formatter = SimpleDateFormat("dd MMMM yyyy", LocaleUtils.currentLocale())
                    setVisible(findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytCurrentPlanParent))
                    val availableUnits = PurchaseUtils.getEntitlementNumber(entitlement)
                    // Starts from the unit count plus its profile label, for example 3 followed by
                    // the label the app returns for 3.
                    var string = "$availableUnits ${
                        AppUtils.getProfileLabel(
                            resources,
                            availableUnits
                        )
                    }"
                    // Trials get the trial suffix; for other plans the product's unit text is
                    // appended only when a product exists and the entitlement renews.
                    if (PurchaseUtils.isTrialEntitlement(entitlement)) {
                        string = "$string -" + resources.getString(R.string.trial)
                    } else {
                        if (currentPlan?.product != null) {
                            if (currentPlan?.entitlement?.willRenew!!) {
                                string =
                                    "$string ${
                                        PurchaseUtils.formatProductUnit(
                                            currentPlan?.product!!,
                                            resources,
                                            true
                                        )
                                    }"
                            }
                        }
                    }
                    findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtCurrentPlan).text =
                        string
                    // Hidden by default and shown again only for active, non-trial plans that have
                    // a management URL, so it never lingers from an earlier result.
                    setGone(findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtManageSubscription))
                    // Active plans get the green background and either a valid-forever line, when
                    // there is no expiration date, or a valid-until date.
                    if (entitlement.isActive) {
                        findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytCurrentPlan)
                            .setBackgroundResource(R.drawable.shape_subscription_green_bg)
                        if (entitlement.expirationDate == null) {
                            findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtValidUntil).text =
                                getString(R.string.valid_for_ever)
                        } else {
                            findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtValidUntil).text =
                                getString(
                                    R.string.valid_until,
                                    formatter.format(entitlement.expirationDate!!)
                                )
                        }
                        if (!PurchaseUtils.isTrialEntitlement(entitlement) && response != null && response.managementURL != null) {
                            setVisible(findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtManageSubscription))
                            // The click opens the management URL captured from this response.
                            findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtManageSubscription).onClick {
                                AppUtils.openUri(
                                    this@ManageSubscriptionsActivity,
                                    response.managementURL!!
                                )
                            }
                        }
                    } else {
                        // Inactive plans get the gray background and their expiration date in the
                        // expired line.
                        findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytCurrentPlan)
                            .setBackgroundResource(R.drawable.shape_subscription_gray_bg)
                        findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtValidUntil).text =
                            getString(
                                R.string.subscriptions_expired_at,
                                formatter.format(entitlement.expirationDate!!)
                            )
                    }
                    // Trial checks come first: an active trial shows that it does not renew and an
                    // expired trial shows the trial-expired text; otherwise an active plan shows
                    // renewal or non-renewal text by willRenew, and anything else shows the
                    // expired text.
                    findViewById<AppCompatTextView>(R.id.act_manageSubscriptions_txtCurrentPlanSubtitle).text =
                        getString(
                            if (PurchaseUtils.isTrialEntitlement(entitlement) && entitlement.isActive) R.string.your_subscription_does_not_renew_automatically else if (PurchaseUtils.isTrialEntitlement(
                                    entitlement
                                ) && !entitlement.isActive
                            ) R.string.your_free_trial_has_expired else if (entitlement.isActive && entitlement.willRenew) R.string.the_date_refers_to_the_next_renewal else if (entitlement.isActive && !entitlement.willRenew) R.string.your_subscription_does_not_renew_automatically else R.string.your_subscription_has_expired
                        )
                } ?: setGone(findViewById<LinearLayout>(R.id.act_manageSubscriptions_lytCurrentPlanParent))

                // Each adapter gets the value PurchaseUtils.getMaxPricePerDay computes over its
                // own list, set before the refresh so rebound rows read the new value.
                moreCapacityAdapter?.baselinePrice =
                    PurchaseUtils.getMaxPricePerDay(moreCapacityProducts)
                otherOptionsAdapter?.baselinePrice =
                    PurchaseUtils.getMaxPricePerDay(otherOptionsProducts)
                // A full refresh is needed because the lists were cleared and refilled in place
                // rather than changed item by item.
                moreCapacityAdapter?.notifyDataSetChanged()
                otherOptionsAdapter?.notifyDataSetChanged()
            }
        })
        // A purchase shows the progress dialog, then a success alert or, unless the user cancelled,
        // an error alert; either result reloads the offerings.
        viewModel.purchaseResult.observe(this) { resource ->
            if (resource.status == ResourceStatus.LOADING) {
                // Returning here skips the hideLoading below, so the dialog stays up until a final
                // status arrives.
                ScreenTracker.Analytics.showLoadingNonCancelable(this, "Purchases")
                return@observe
            }
            // Any final status, success or failure, closes the purchase progress dialog.
            ScreenTracker.Analytics.hideLoading(this, "Purchases")
            if (resource.status == ResourceStatus.SUCCESS) {
                // The refresh is flagged before the success alert is shown.
                viewModel.setNeedsRefresh(true)
                AlertFactory.createSuccessAlert(
                    resources,
                    getString(R.string.you_are_all_set),
                    getString(R.string.let_s_go),
                    getString(R.string.alert_purchase_successful_title),
                    CloseAfterPurchaseAction(this)
                ).show(supportFragmentManager, "Payment Success")
            } else if ((resource.errorData as PurchasesError?)?.code != PurchasesErrorCode.PurchaseCancelledError) {
                viewModel.setNeedsRefresh(true)
                AlertFactory.createSomethingWentWrongAlert(resources, getString(R.string.payment_error))
                    .show(supportFragmentManager, "Payment Error")
            }
        }
    }

    /**
     * Sends the chosen product to the view model together with the id of the first active product,
     * or null when there are no active products.
     */
    private fun startPurchase(product: StoreProduct) {
        viewModel.purchase(
            this@ManageSubscriptionsActivity,
            product,
            if (activeProducts.isNotEmpty()) activeProducts[0].id else null
        )
    }
}
