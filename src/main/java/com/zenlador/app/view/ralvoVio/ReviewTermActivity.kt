/*
 * Hosts the term review navigation flow. onCreate inflates the nav_term_review graph, picks its
 * start destination from a preference flag and passes the intent extras to the graph as start
 * arguments. initViews fills the preferences and lifecycle observer fields, which the overrides
 * then return, and findCachedView remembers view lookups by id.
 */
package com.zenlador.app.view.ralvoVio

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.alert.PasscodeBaseActivity
import app.preferences.AppPreferences
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R

open class ReviewTermActivity : PasscodeBaseActivity() {
    final override fun getLifecycleObserver() = applicationLifecycleObserver

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.frg_base_review) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater.inflate(R.navigation.nav_term_review)

        // If the review-term state is stored, the flow starts at parentStep1, otherwise at
        // checkPerson. prefsHelper must already be set by initViews here, or the lateinit read
        // throws.
        if (prefsHelper.isReviewTermState())
            inflater.setStartDestination(R.id.parentStep1)
        else
            inflater.setStartDestination(R.id.checkPerson)
        val bundle = intent.extras
        navHostFragment.navController.setGraph(inflater, bundle)
    }

    final override fun initViews() {
        prefsHelper = MyApplication.appComponent.appPreferencesProvider.get()
        applicationLifecycleObserver = MyApplication.appComponent.lifecycleObserverProvider.get()
    }

    final override fun getPasscodeManager(): AppPreferences {
        return prefsHelper
    }
    val viewCache = LinkedHashMap<Int, View>()
    /**
     * Only views that were found are cached, so a missing id is searched again on every call;
     * nothing in this class clears the cache.
     */
    final override fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    lateinit var prefsHelper: AppPreferences
    lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver
}
