/*
 * First child step: a screen with a single button that navigates to step1. onInit must supply the
 * view model factory before onInitViews uses it to get the activity-scoped ChildViewModel. The
 * view lookup cache is emptied whenever the fragment's view is destroyed.
 */
package com.zenlador.app.view.ralvoVio.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.alert.BaseFragment
import app.util2.onClick
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import child.ChildViewModel

class ChildStep0Fragment : BaseFragment() {

    override fun onLoadData() {
        // Checks the cache first and stores the button only when the fragment's view actually
        // contains it.
        var button = viewCache[R.id.button]
        if (button == null) {
            button = view?.findViewById(R.id.button)
            if (button != null) {
                viewCache[R.id.button] = button
            }
        }
        (button as AppCompatTextView).onClick {
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_step0_to_step1))
        }
    }

    override fun onInitViews() {
        // Scoping to the activity gives the same ChildViewModel instance that ChildStep1Fragment
        // gets from that activity.
        ViewModelProvider(activity!!, viewModelFactory).get(ChildViewModel::class.java)
    }

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_child_step_0, container, false)
    }

    override fun clearCache() {
        viewCache.clear()
    }


    /**
     * The fragment can outlive its view, so the cache is dropped to keep views from a destroyed
     * hierarchy from being reused.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory
    val viewCache = LinkedHashMap<Int, View>()


}
