/*
 * Hosts the child review navigation flow with the passcode screen and base toolbar turned off.
 * onCreate hides the left and right toolbar icons and the left text, and sets the title to the app
 * name. It then inflates nav_child_review, chooses the start step from a preference flag and
 * passes the intent extras as the graph's start arguments. initViews supplies the preferences and
 * lifecycle observer that the overrides return.
 */
package com.zenlador.app.view.ralvoVio.child

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.NavHostFragment
import app.alert.PasscodeBaseActivity
import app.preferences.AppPreferences
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R

open class ChildActivity : PasscodeBaseActivity() {
    final override fun getLifecycleObserver() = applicationLifecycleObserver

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar lookups below depend on this layout being set first; before it, findViewById
        // returns null and the casts would fail.
        setContentView(R.layout.activity_child_layout)
        (findCachedView(R.id.toolbar_imgLeft) as AppCompatImageView).run { visibility = View.GONE }
        (findCachedView(R.id.toolbar_txtTitle) as AppCompatTextView).text = getString(R.string.app_name)

        (findCachedView(R.id.toolbar_imgRight) as AppCompatImageView).run { visibility = View.GONE }
        (findCachedView(R.id.toolbar_txtLeft) as AppCompatTextView).run { visibility = View.GONE }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.frg_base) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater.inflate(R.navigation.nav_child_review)

        // A child already recorded in preferences goes straight to step3, and anyone else starts
        // at step0. prefsHelper must have been set by initViews before this line.
        if (prefsHelper.isChild()) {
            inflater.setStartDestination(R.id.step3)
        } else {
            inflater.setStartDestination(R.id.step0)
        }
        val bundle = intent.extras
        navHostFragment.navController.setGraph(inflater, bundle)
    }

    final override fun initViews() {
        prefsHelper = MyApplication.appComponent.appPreferencesProvider.get()
        applicationLifecycleObserver = MyApplication.appComponent.lifecycleObserverProvider.get()
    }

    final override fun shouldShowPasscode() = false

    final override fun shouldShowToolbar() = false

    final override fun getPasscodeManager(): AppPreferences {
        return prefsHelper
    }

    val viewCache = LinkedHashMap<Int, View>()
    /**
     * Keeps successful lookups for the activity's lifetime; a missing id returns null and is
     * looked up again next time.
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
