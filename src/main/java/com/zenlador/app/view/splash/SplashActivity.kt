/*
 * Launch screen that asks the server for configs and then routes the user onward. initViews pulls
 * the view model factory, preferences and lifecycle observer from the app component. initData
 * needs that factory, and setupToolbar needs the resulting view model, so these hooks must run in
 * that order. The configs result reaches the observer set up in setupListeners: success opens the
 * home or child screen, and an API error shows an alert with retry and dismiss actions.
 */
package com.zenlador.app.view.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.ConfigsResponse
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import app.alert.AlertDialogFragment
import app.alert.PasscodeBaseActivity
import app.preferences.AppPreferences
import splash.SplashViewModel
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.ralvoVio.child.ChildActivity
import repository.ResourceObserver
import java.util.Calendar

class SplashActivity : PasscodeBaseActivity() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: SplashViewModel
    lateinit var prefsHelper: AppPreferences
    lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver

    override fun getLifecycleObserver(): ApplicationLifecycleObserver =
            applicationLifecycleObserver

    /**
     * The splash screen never asks for the passcode.
     */
    override fun shouldShowPasscode(): Boolean = false

    override fun getPasscodeManager(): AppPreferences = prefsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    override fun setupToolbar() {
        // Store the time of the first launch only once
        if (viewModel.prefsHelper.getLaunchStamp() == -1L) {
            // -1 marks a stamp that was never set; the stored value is the current time in epoch
            // milliseconds.
            viewModel.prefsHelper.setLaunchStamp(Calendar.getInstance().time.time)
        }

        // The result arrives through configsLiveData; an observer attached later still receives
        // the latest value once active.
        viewModel.sendStartupRequest(this)
    }

    override fun initViews() {
        val appComp = MyApplication.appComponent

        viewModelFactory = appComp.viewModelFactoryProvider.get()
        prefsHelper = appComp.appPreferencesProvider.get()
        applicationLifecycleObserver = appComp.lifecycleObserverProvider.get()
    }

    override fun initData() {
        // Reads the lateinit factory, so initViews must already have run or this throws.
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(SplashViewModel::class.java)
    }

    override fun setupListeners() {
        viewModel.configsLiveData.observe(this, object :
                ResourceObserver<ConfigsResponse>() {
            override fun onSuccess(t: ConfigsResponse?) {
                finish()
                // finish() only schedules closing, so the observer is removed explicitly to stop
                // later deliveries from starting more screens.
                viewModel.configsLiveData.removeObserver(this)
                // A stable version always goes to home, even for a child profile; a null or
                // non-stable response lets the child flag choose.
                if (t != null && t.is_stable_version) {
                    startActivity(
                            Intent(this@SplashActivity, HomeActivity::class.java)
                    )
                } else {
                    if (viewModel.prefsHelper.isChild()) {
                        startActivity(Intent(this@SplashActivity, ChildActivity::class.java))
                    } else {
                        startActivity(
                                Intent(this@SplashActivity, HomeActivity::class.java)
                        )
                    }
                }
            }

            override fun onApiError(error: ApiError, data: ConfigsResponse?) {
                // The observer stays attached after an error, so a failed retry triggers this
                // again and shows a new alert.
                AlertDialogFragment.AlertFactory.createApiErrorAlert(
                        error, this@SplashActivity, supportFragmentManager,
                        retryAction = RetryConfigDismissAction(
                                this@SplashActivity
                        ), onDismiss = FinishSplashAction(
                        this@SplashActivity
                )
                ).show(supportFragmentManager, getString(R.string.server_error_tag))
            }

            // Loading states are ignored; the splash layout stays on screen until a result
            // arrives.
            override fun onLoading(t: ConfigsResponse?) {
            }
        })
    }
}
