/*
 * Shows one button whose click navigates to the next step through the action R.id.action_to_step2,
 * with no arguments. Like the other steps, it fetches the activity-scoped SyncCodeViewModel
 * without keeping a reference, using the factory that onInit stored.
 */
package com.zenlador.app.view.ralvoVio.parent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.alert.BaseFragment
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import app.util2.onClick
import app.ralvovio.SyncCodeViewModel

class ParentStep1Fragment : BaseFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewCache = mutableMapOf<Int, View>()

    override fun onLoadData() {
        // The !! throws if there is no view yet or no view with this id.
        val button = findCachedView<AppCompatTextView>(R.id.button)!!
        button.onClick {
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_to_step2))
        }
    }

    override fun onInitViews() {
        ViewModelProvider(activity!!, viewModelFactory)[SyncCodeViewModel::class.java]
    }

    override fun onInit() {
        // Must run before onInitViews, which reads this lateinit field and would throw if it were
        // still unset.
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_parent_step_1, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops lookups from returning views of a destroyed hierarchy.
        clearCache()
    }


    override fun clearCache() {
        viewCache.clear()
    }

    // Finds a view by id and keeps it for later lookups.
    private inline fun <reified T : View> Fragment.findCachedView(id: Int): T? {
        // On a miss the non-local return yields null and caches nothing, and a view of the wrong
        // type throws on the reified cast.
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as T?
    }
}
