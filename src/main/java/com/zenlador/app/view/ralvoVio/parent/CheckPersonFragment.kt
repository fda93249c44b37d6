/*
 * Wires two cards to CardClickListener, with index 0 for the parent card and 1 for the child card.
 * onInit must set the lateinit factory before onInitViews uses it. Card lookups go through a view
 * cache that onDestroyView empties.
 */
package com.zenlador.app.view.ralvoVio.parent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.alert.BaseFragment
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import listeners.CardClickListener
import app.ralvovio.SyncCodeViewModel

class CheckPersonFragment : BaseFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewCache = mutableMapOf<Int, View>()

    override fun onLoadData() {
        // The !! throws if no view exists yet or the layout lacks this id.
        findCachedView<CardView>(R.id.parent_card)!!.setOnClickListener(
            CardClickListener(this@CheckPersonFragment, 0)
        )
        findCachedView<CardView>(R.id.child_card)!!.setOnClickListener(
            CardClickListener(this@CheckPersonFragment, 1)
        )
    }

    override fun onInitViews() {
        // Activity scope means other fragments in the same activity get this same
        // SyncCodeViewModel instance, though the result is not kept here.
        ViewModelProvider(activity!!, viewModelFactory)[SyncCodeViewModel::class.java]
    }

    override fun onInit() {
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
        return inflater.inflate(R.layout.fragment_check_person, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops lookups from returning views of the destroyed hierarchy.
        clearCache()
    }

    override fun clearCache() {
        viewCache.clear()
    }

    // Finds a view by id and keeps it for later lookups.
    private inline fun <reified T : View> Fragment.findCachedView(id: Int): T? {
        // On a miss the non-local return yields null without caching it, so a later call tries
        // again.
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as T?
    }
}
