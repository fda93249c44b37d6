/*
 * Shows the first choice screen for adding a tracked contact, with two layouts that each navigate
 * to a different destination. onInit takes the view model factory and preferences from the
 * application component. onInitViews then builds the view model from that factory, so onInit must
 * run first or reading the lateinit field throws. Views are looked up through a cache that
 * onDestroyView empties, and the back layout is hidden on this screen.
 */
package com.zenlador.app.view.addToTrack.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.CallbackObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import app.util2.hide
import app.util2.onClick
import androidx.navigation.fragment.findNavController
import app.alert.BaseFragment
import app.addcontact.AddToTrackViewModel
import xf.AddWaTrackDirection
import app.preferences.AppPreferences

class AddToTrackOptionsFragment : BaseFragment() {
    /**
     * Assigned only in onInit and read in onInitViews, so it is unset until onInit has run.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: AddToTrackViewModel

    lateinit var preferences: AppPreferences

    val viewCache = LinkedHashMap<Int, View>()

    override fun onLoadData() {
        (findView(R.id.frg_base_add_to_track_lytTelegram) as LinearLayout).onClick {
            findNavController().navigate(R.id.action_addToTrackOptionsFragment_to_addToTrackFragment, null)
        }

        (findView(R.id.frg_base_add_to_track_lytWa) as LinearLayout).onClick {
            // Unlike the other choice, this navigates with a direction object carrying arguments
            // rather than a bare action id.
            val direction = AddWaTrackDirection("", true)
            findNavController().navigate(direction)
        }

        (findView(R.id.frg_addToTrack_lytBack) as LinearLayout?).hide()
    }

    override fun onInitViews() {
        // Scoped to the activity, so every fragment in the same activity that asks this factory
        // for AddToTrackViewModel gets this same instance.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(AddToTrackViewModel::class.java)
        AddToTrackViewModel.launchUsernameHintCheck(viewModel, this::class.java.simpleName)
    }

    override fun onInit() {
        val component = MyApplication.appComponent
        viewModelFactory = component.viewModelFactoryProvider.get()
        preferences = component.appPreferencesProvider.get()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.pendingHint.observe(viewLifecycleOwner, CallbackObserver(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_add_to_track_options, container, false)
    }

    // Looks up a view by id and keeps it cached until the view is destroyed.
    fun findView(@IdRes viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            // If there is no view yet or the id is not found, null is returned and nothing is
            // cached, so a later call tries the lookup again.
            view = getView()?.findViewById<View>(viewId) ?: return null
            viewCache[viewId] = view
        }
        return view
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops views from the destroyed hierarchy from being returned
        // after a new view is inflated.
        clearCache()
    }
}
