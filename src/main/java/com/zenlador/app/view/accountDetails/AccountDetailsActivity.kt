package com.zenlador.app.view.accountDetails

import android.app.Activity
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.alert.PasscodeBaseActivity
import app.preferences.AppPreferences
import com.syderix.core.model.TrackedAccount
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.databinding.ActivityAccuoutDetailsBinding
import subscription.SubscriptionStatus

/**
 * The details of one tracked account, the one it was started for (startForAccount): for now its
 * name and last-seen text in the toolbar.
 */
class AccountDetailsActivity : PasscodeBaseActivity() {

    lateinit var trackedAccount: TrackedAccount
    lateinit var userManager: SubscriptionStatus
    lateinit var prefsHelper: AppPreferences
    lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver
    lateinit var binding: ActivityAccuoutDetailsBinding

    /** Whether tracking of the account is paused, as the caller saw it. */
    var isTrackingPaused = false

    override fun getLifecycleObserver() = applicationLifecycleObserver

    override fun getPasscodeManager(): AppPreferences = prefsHelper

    override fun injectDependencies() {
        val component = MyApplication.appComponent
        prefsHelper = component.appPreferencesProvider.get()
        userManager = component.subscriptionStatusProvider.get()
        applicationLifecycleObserver = component.lifecycleObserverProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started without an account there is nothing to show.
        val account = intent.getSerializableExtra(EXTRA_ACCOUNT) as? TrackedAccount
        super.onCreate(savedInstanceState)
        if (account == null) {
            finish()
            return
        }
        trackedAccount = account
        isTrackingPaused = intent.getBooleanExtra(EXTRA_PAUSED, account.is_tracking_paused)
        val root = layoutInflater.inflate(R.layout.activity_accuout_details, null)
        binding = ActivityAccuoutDetailsBinding.bind(root)
        setContentView(root)
    }

    override fun setupToolbar() {
        if (!::trackedAccount.isInitialized) return
        val name = trackedAccount.preferred_name ?: trackedAccount.username ?: trackedAccount.phone_number
        (findCachedView(R.id.toolbar_txtTitle) as AppCompatTextView?)?.text = name
        (findCachedView(R.id.toolbar_txtSubTitle) as AppCompatTextView?)?.text =
            trackedAccount.lastSeenString(resources)
    }

    override fun hasLeftButton(): Boolean = true

    companion object {
        private const val EXTRA_ACCOUNT = "account"
        private const val EXTRA_PAUSED = "is_tracking_paused"

        /** Opens the details of account; paused says whether its tracking is paused. */
        fun startForAccount(activity: Activity, account: TrackedAccount, paused: Boolean) {
            val intent = Intent(activity, AccountDetailsActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, account)
            intent.putExtra(EXTRA_PAUSED, paused)
            activity.startActivity(intent)
        }

        /**
         * A paused account's details need a subscription: opens the subscriptions screen for the
         * user, which closes after a purchase when closeAfterPurchase is set.
         */
        fun startForUser(activity: Activity, userManager: SubscriptionStatus, closeAfterPurchase: Boolean) {
            AccountDetailsNavigator.navigate(activity, userManager, closeAfterPurchase)
        }
    }

    object AccountDetailsNavigator {
        // A paused account needs a plan: the subscriptions screen opens.
        fun navigate(activity: Activity, userManager: SubscriptionStatus, closeAfterPurchase: Boolean) {
            ManageSubscriptionsActivity.Starter.start(activity, closeAfterPurchase)
        }
    }
}
