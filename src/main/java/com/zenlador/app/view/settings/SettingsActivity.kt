/*
 * Builds the settings screen. initViews pulls collaborators from the application's AppComponent,
 * and initData creates the SettingsViewModel. setupToolbar fills the texts, toggles the
 * subscription rows and wires each row's click handler, while setupListeners observes the view
 * model's language, delete-all-data and restore-purchase results. Because these fields are
 * lateinit, setupToolbar and setupListeners need initViews and initData to have run first. In the
 * restore flow, RestorePurchaseAction calls viewModel.restorePurchase, and its outcome comes back
 * here through restorePurchaseResult as loading, success or API error.
 */
package com.zenlador.app.view.settings

import app.alert.AlertDialogFragment
import app.alert.DismissAlertB
import app.alert.PasscodeBaseActivity
import app.analytics.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.CallbackObserver
import app.ui.click.ClickActionListener
import com.syderix.core.network.response.ApiError
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import app.di.AppComponent
import im.crisp.client.ChatActivity
import locale.LocaleUtils
import app.localization.LocalizationPresenter
import app.model.AppFlavor
import passcode.PasscodeFragment
import app.paywall.PaywallFragment
import app.preferences.AppPreferences
import repository.ResourceObserver
import app.settings.IgnoreStringCallback
import app.settings.LanguageSettingsFragment
import app.settings.SettingsViewModel
import app.settings.WithdrawActionListener
import subscription.SubscriptionStatus
import app.ui.NotificationHelper
import app.util2.AppUtils
import app.util2.ScreenTracker
import app.util2.setGone
import app.util2.setOnClick
import app.util2.setVisible
import webview.WebViewDialogFragment
import java.util.Locale

/**
 * Hands PasscodeBaseActivity the preferences and lifecycle observer fetched in initViews through
 * getPasscodeManager and getLifecycleObserver.
 */
class SettingsActivity : PasscodeBaseActivity() {
    lateinit var contextUtils: NotificationHelper
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: SettingsViewModel
    lateinit var prefsHelper: AppPreferences
    lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver
    lateinit var userManager: SubscriptionStatus
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var localizationPresenter: LocalizationPresenter
    /**
     * Holds the locale shown in the language row and is assigned only by updateLanguageText.
     */
    lateinit var defaultLocale: Locale

    override fun initViews() {
        // Throws NullPointerException if the application's component has not been set yet; every
        // field assigned below comes from one of its providers.
        val appComponent: AppComponent = MyApplication.appComponent!!
        // The helper wraps the context from the component and is used later to show the rate-us
        // prompt.
        contextUtils = NotificationHelper(appComponent.contextProvider.get())

        viewModelFactory = appComponent.viewModelFactoryProvider.get()
        prefsHelper = appComponent.appPreferencesProvider.get()

        applicationLifecycleObserver = appComponent.lifecycleObserverProvider.get()
        userManager = appComponent.subscriptionStatusProvider.get()
        analyticsHelper = appComponent.analyticsHelperProvider.get()
        localizationPresenter = appComponent.localizationPresenterProvider.get()
    }

    override fun initData() {
        // Uses the factory fetched in initViews, so initViews must run first; a ViewModelProvider
        // scoped to this activity returns the same SettingsViewModel across configuration changes.
        viewModel =
                ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Hides the toolbar's right image and title after the base class has set the toolbar up.
        setGone(findViewById<View>(R.id.toolbar_imgRight))
        setGone(findViewById<View>(R.id.toolbar_txtTitle))
        // New users are offered premium, everyone else manages the existing subscription
        if (userManager.status.value != SubscriptionStatus.State.NEW) {
            // Reached for every status except NEW, including a null status value, since null
            // compares unequal to NEW.
            setVisible(
                findViewById<View>(
                    R.id.act_settings_lytManageSubscription
                )
            )
            setGone(
                findViewById<View>(
                    R.id.act_settings_lytGoPremium
                )
            )
        } else {
            setGone(
                findViewById<View>(
                    R.id.act_settings_lytManageSubscription
                )
            )
            setVisible(
                findViewById<View>(
                    R.id.act_settings_lytGoPremium
                )
            )
        }
        (findViewById<View>(R.id.act_settings_txtUserInfo) as AppCompatTextView).text =
                StringBuilder().append(
                    userManager.prefs.getString(
                        "bDeviceHashedId",
                        ""
                    ) ?: ""
                ).append('-')
                    .append(userManager.getUserHashId())
                    .toString()
        // Opens the paywall with BooleanNoOpAction as its Boolean callback, so any Boolean passed
        // back through it is ignored here.
        findViewById<View>(R.id.act_settings_lytGoPremium).setOnClick {
            PaywallFragment.Factory.newInstance(BooleanNoOpAction, null)
                .show(
                    this.supportFragmentManager,
                    PaywallFragment::class.java.simpleName
                )
        }
        findViewById<View>(R.id.act_settings_lytManageSubscription).setOnClick {
            ManageSubscriptionsActivity.Starter.start(this, false)
        }
        findViewById<View>(R.id.act_settings_lytRestorePurchase).setOnClick {
            // The dialog is cancelable, and its close button runs DismissAlertB; only the added
            // button runs RestorePurchaseAction, which starts the restore and dismisses this
            // dialog.
            AlertDialogFragment.AlertBuilder().apply {
                setStyle(AlertDialogFragment.AlertStyle.Dialog)
                params.cancelable = true
                params.closeButton =
                    AlertDialogFragment.AlertBuilder.AlertButton(action =
                    DismissAlertB
                    )
                setTitle(resources.getString(R.string.alert_restore_purchase_title))
                setMessage(resources.getString(R.string.alert_restore_purchase_message))
                addButton(
                    AlertDialogFragment.AlertBuilder.AlertButton(
                        resources.getString(R.string.alert_restore_purchase_button_text), R.drawable.shape_button_blue,
                        action = RestorePurchaseAction(
                            this@SettingsActivity
                        )
                    )
                )
            }
                .build()
                .show(supportFragmentManager, "Restore Conformation")
        }
        findViewById<View>(R.id.act_settings_lytPrivacyPolicy).setOnClick {
            analyticsHelper.trackSettingsPrivacy()
            // The URL is read from the stored configs, and the !! throws NullPointerException when
            // privacy_policy_in_app_url is null, so the dialog opens only when the config supplies
            // a URL.
            showWebViewDialog(
                this@SettingsActivity, this@SettingsActivity
                    .viewModel.prefsHelper.getConfigs().privacy_policy_in_app_url!!
            )
        }
        findViewById<View>(R.id.act_settings_lytTermsOfUse).setOnClick {
            analyticsHelper.trackSettingsTerms()
            // Same flow as the privacy row, but with terms_of_service_in_app_url and its own
            // analytics event.
            showWebViewDialog(
                this@SettingsActivity,
                this@SettingsActivity.viewModel.prefsHelper.getConfigs().terms_of_service_in_app_url!!
            )
        }
        findViewById<View>(R.id.act_settings_lytSupport).setOnClick {
            analyticsHelper.trackSettingsSupport()
            // Logs the support event first, then launches the chat library's ChatActivity as a new
            // screen.
            val intent = Intent(this@SettingsActivity, ChatActivity::class.java)
            startActivity(intent)
        }
        // Must run before the language click handler is registered, because it assigns
        // defaultLocale and the handler reads it.
        updateLanguageText()
        findViewById<View>(R.id.act_settings_lytLanguage).setOnClick {
            // Passes the current locale's name in English, for example "German" for a
            // language-only Locale("de"), along with IgnoreStringCallback as the string callback.
            LanguageSettingsFragment.newInstance(defaultLocale.getDisplayName(Locale.ENGLISH), IgnoreStringCallback)
                .show(supportFragmentManager, "SettingsActivity")
        }
        // Shows a new PasscodeFragment with an empty arguments bundle and an empty tag.
        findViewById<View>(R.id.act_settings_lytPasscode).setOnClick { v: View? ->
            PasscodeFragment().apply { arguments = bundleOf() }.show(
                supportFragmentManager,
                ""
            )
        }
        findViewById<View>(R.id.act_settings_lytRateUs).setOnClick {
            // Hands the helper three callbacks, each built around this activity, together with the
            // activity itself.
            contextUtils.showRateUsPrompt(
                this@SettingsActivity,
                RateUsAction(
                    this@SettingsActivity
                ),
                RateUsDialogAction(
                    this@SettingsActivity
                ),
                SettingsAction(
                    this@SettingsActivity
                )
            )
        }
        // Copies whatever the user-info text shows: the stored device hashed id, a dash, then the
        // user hash id; when no id is stored under that key, the text starts with the dash.
        findViewById<View>(R.id.act_settings_imgCopy).setOnClick {
            AppUtils.copyToClipboard(
                this@SettingsActivity,
                (findViewById<View>(R.id.act_settings_txtUserInfo) as AppCompatTextView).text.toString(),
                findViewById<ScrollView>(R.id.act_settings_lytContent)
            )
        }

        (findViewById<View>(R.id.act_settings_txtVersion) as AppCompatTextView).text =
                java.lang.String.format(
                    "V%s %s", "1.0.2.6",
                    "10206"
                )
        val layoutJoinUs = findViewById<ConstraintLayout>(R.id.act_settings_lytJoinUs)
        // The community entry is only offered on stable builds that have a channel link configured
        val communityChannelLink = viewModel.prefsHelper.getConfigs().community_channel_link
        // When either check fails, the method returns here, leaving the row at its layout's
        // default visibility with no click listener; otherwise the row is made visible and wired
        // below.
        if (!communityChannelLink.isNullOrEmpty() &&
            viewModel.prefsHelper.getConfigs().is_stable_version
        ) setVisible(
            layoutJoinUs
        ) else return
        // Reached only after the row has been made visible; the listener gets this activity and
        // the SETTINGS constant.
        layoutJoinUs.setOnClickListener(ClickActionListener(this, ClickActionListener.SETTINGS))
    }

    override fun setupListeners() {
        viewModel.language.observe(this, CallbackObserver(this, 3))
        viewModel.deleteAllDataResult.observe(
            this,
            object :
                ResourceObserver<Any?>() {
                // Marks the app as first-time again in preferences, returns result code 1500 to
                // the caller, and closes the screen.
                override fun onSuccess(data: Any?) {
                    viewModel.prefsHelper.setFirstTime(true)
                    setResult(1500)
                    finish()
                }

                override fun onApiError(
                    error: ApiError,
                    data: Any?
                ) {
                    // Hides the loader opened by onLoading, using the same tag, before showing the
                    // API error alert.
                    ScreenTracker.Analytics.hideLoading(
                        this@SettingsActivity,
                        SettingsActivity::class.java.simpleName
                    )
                    AlertDialogFragment.AlertFactory.createApiErrorAlert(
                        error, this@SettingsActivity,
                        supportFragmentManager
                    )
                        .show(supportFragmentManager, getString(R.string.server_error_tag))
                }

                override fun onLoading(data: Any?) {
                    // Shows a non-cancelable loader tagged with this class's simple name, the same
                    // tag the error path uses to hide it.
                    ScreenTracker.Analytics.showLoadingNonCancelable(
                        this@SettingsActivity,
                        SettingsActivity::class.java.simpleName
                    )
                }
            }
        )
        viewModel.restorePurchaseResult.observe(
            this,
            object : ResourceObserver<Boolean?>() {
                override fun onSuccess(data: Boolean?) {
                    // Boolean::class.java is Kotlin's primitive boolean class, so the tag is
                    // "boolean"; onLoading and onApiError use that same tag.
                    ScreenTracker.Analytics.hideLoading(
                        this@SettingsActivity,
                        Boolean::class.java.simpleName
                    )
                    // data is nullable, so comparing with true rejects both false and null; in
                    // those cases only the loader is hidden.
                    if (data== true) {
                        AlertDialogFragment.AlertFactory.createSuccessAlert(
                            resources, getString(R.string.you_are_all_set), getString(R.string.let_s_go),
                            getString(R.string.restore_successful)
                        )
                            .show(
                                supportFragmentManager,
                                "Restore Success"
                            )
                    }
                }

                override fun onApiError(
                    error: ApiError,
                    data: Boolean?
                ) {
                    ScreenTracker.Analytics.hideLoading(
                        this@SettingsActivity,
                        Boolean::class.java.simpleName
                    )
                    // Follows the same error path as the delete flow: hide the loader, then show
                    // the API error alert under the server-error tag.
                    AlertDialogFragment.AlertFactory.createApiErrorAlert(
                        error, this@SettingsActivity,
                        supportFragmentManager
                    )
                        .show(supportFragmentManager, getString(R.string.server_error_tag))
                }

                override fun onLoading(data: Boolean?) {
                    ScreenTracker.Analytics.showLoadingNonCancelable(
                        this@SettingsActivity,
                        Boolean::class.java.simpleName
                    )
                }
            }
        )
    }

    fun updateLanguageText() {
        // Prefers the saved locale; when none is saved, it builds a language-only Locale from
        // MyApplication.defaultLanguage().
        val locale = LocaleUtils.getSavedLocale() ?: Locale(
            MyApplication.defaultLanguage()
        )
        defaultLocale = locale
        // Names the language in that language itself, for example Locale("de") gives "Deutsch", so
        // the row reads the same whatever the current UI locale is.
        val displayLanguage: String = locale.getDisplayLanguage(locale)
        (findViewById<View>(R.id.act_settings_txtSelectedLanguage) as AppCompatTextView).text =
                displayLanguage
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Returns the observer fetched in initViews; calling this before initViews throws
     * UninitializedPropertyAccessException.
     */
    override fun getLifecycleObserver(): ApplicationLifecycleObserver {
        return applicationLifecycleObserver
    }

    /**
     * Gives the base class the preferences as its passcode manager, with the same lateinit
     * precondition as the observer.
     */
    override fun getPasscodeManager(): AppPreferences {
        return prefsHelper
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
    }

    override fun hasLeftButton(): Boolean {
        return true
    }

    companion object {
        /**
         * Opens the URL in a WebViewDialogFragment with the TEWA flavor and a
         * WithdrawActionListener bound to the activity; the privacy and terms rows both use it.
         */
        private fun showWebViewDialog(activity: SettingsActivity, url: String) {
            val dialog = WebViewDialogFragment.newInstance(url, AppFlavor.TEWA)
            dialog.setCallback(WithdrawActionListener(activity))
            dialog.show(activity.supportFragmentManager, "WebView")
        }
    }
}
