/*
 * Hosts a two-page pager for adding a tracked contact, kept in step with a two-option switch
 * labelled phone number and username. onLoadData links the two both ways: the pager reports each
 * selected page to the switch, and the switch moves the pager. The option values 0 and 1 match the
 * page positions, so no mapping is needed. The view model is shared at activity scope, and onInit
 * must run before onInitViews because it assigns the factory onInitViews reads. A back layout is
 * shown that returns to the options screen, and cached views are dropped in onDestroyView.
 */
package com.zenlador.app.view.addToTrack.tg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.CompositePageTransformer
import com.syderix.core.model.SwitchOption
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.util.MultiSwitch
import app.util2.onClick
import app.util2.show
import androidx.navigation.fragment.findNavController
import app.alert.BaseFragment
import app.addcontact.AddToTrackViewModel
import app.addtrack.AddToTrackObserver
import app.addtrack.AddToTrackPagerAdapter

class AddToTrackFragment : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: AddToTrackViewModel

    val viewCache = LinkedHashMap<Int, View>()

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

    override fun onLoadData() {
        (findView(R.id.frg_addToTrack_pager) as ViewPager2?)?.let { pager ->
            pager.adapter = AddToTrackPagerAdapter(requireActivity())
            pager.setPageTransformer(CompositePageTransformer())
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Uses the page position directly as the option value; swiping to page 1, for
                // example, selects the username option.
                override fun onPageSelected(position: Int) {
                    (findView(R.id.frg_addToTrack_switch) as MultiSwitch).selectOptionByValue(position)
                }
            })
        }

        (findView(R.id.frg_addToTrack_switch) as MultiSwitch?)?.let { switch ->
            switch.setOptions(
                arrayListOf(
                    SwitchOption(0, getString(R.string.phone_number)),
                    SwitchOption(1, getString(R.string.username))
                )
            )
            // Moves the pager to the chosen option's value, and a null option falls back to
            // DEFAULT_INDEX, the phone-number page at position 0.
            switch.setOnOptionSelected { option: SwitchOption? ->
                (findView(R.id.frg_addToTrack_pager) as ViewPager2).currentItem = option?.value ?: DEFAULT_INDEX
            }
        }

        (findView(R.id.frg_addToTrack_lytBack) as LinearLayout).let { layout ->
            layout.show()
            // The options screen hides this layout, so it is shown here and leads back to that
            // screen by its action id.
            layout.onClick {
                findNavController().navigate(R.id.action_addToTrackFragment_to_addToTrackOptionsFragment, null)
            }
        }
    }

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun onInitViews() {
        // Given the same activity and factory, this is the same instance the options screen holds.
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(AddToTrackViewModel::class.java)
        AddToTrackViewModel.launchUsernameHintCheck(viewModel, this::class.java.simpleName)
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // Unlike the options screen, this observes with the lifecycle owner passed in by the
        // caller.
        viewModel.showUsernameHint.observe(lifecycleOwner, AddToTrackObserver(this, lifecycleOwner))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_add_to_track, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops views from the destroyed hierarchy from being returned
        // after a new view is inflated.
        clearCache()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
