/*
 * Shows one paywall hint page, with a title and a Lottie animation read from the arguments set by
 * PaywallFragmentFactory.newInstance. onInit gets a ViewModelProvider.Factory from the app
 * component, and onInitViews uses it to fetch the PackagesViewModel scoped to the activity. As a
 * result, each page shares the activity's instance with other screens of that activity. viewModel
 * is lateinit, so onInitViews must have set it before the container's touch listener fires. Views
 * are found through findViewCached, and onDestroyView empties its cache.
 */
package app.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import app.alert.BaseFragment

class PaywallHintFragment : BaseFragment() {

    /* Dependencies */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: PackagesViewModel

    /* Cache */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun onInitViews() {
        // If the fragment has no activity here, viewModel stays unset, and the first touch would
        // throw.
        activity?.let {
            viewModel = ViewModelProvider(
                it,
                viewModelFactory
            )[PackagesViewModel::class.java]
        }
    }

    override fun onLoadData() {
        arguments?.let {
            val title = it.getString(ARG_TITLE)
            val content = it.getString(ARG_CONTENT)
            // Holds the animation name that was passed to newInstance as animatedSticker.
            val icon = it.getString(ARG_ICON)
            findViewCached<AppCompatTextView>(R.id.txtTitle)!!.text = title
            findViewCached<LottieAnimationView>(R.id.animationView)!!.apply { setAnimation(icon) }
        }

        // A touch pauses the pager's auto-scroll until it is lifted or cancelled.
        findViewCached<LinearLayout>(R.id.container)!!.setOnTouchListener { _, event ->
            viewModel.onPaywallHintTouchChanged(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
            // Returning true consumes the touch, so the container keeps receiving the rest of the
            // gesture, including the UP or CANCEL that resumes auto-scroll.
            true
        }
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {}

    override fun clearCache() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_hint_paywall, container, false)
    }

    /**
     * getOrPut treats a stored null as missing, so a lookup made before the view existed is
     * retried later.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(@IdRes id: Int): T? =
        viewCache.getOrPut(id) { view?.findViewById(id) } as T?

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    object PaywallFragmentFactory {
        fun newInstance(
            title: String,
            content: String,
            animatedSticker: String
        ): PaywallHintFragment {
            val fragment = PaywallHintFragment()
            fragment.arguments = bundleOf(
                ARG_TITLE to title,
                ARG_CONTENT to content,
                ARG_ICON to animatedSticker
            )
            return fragment
        }
    }

    companion object {
        const val defaultState = 0
    }
}


/**
 * The strings match HintFragment's keys but are private to this file.
 */
private const val ARG_TITLE = "ARG_TITLE"
private const val ARG_CONTENT = "ARG_CONTENT"
private const val ARG_ICON = "ARG_ICON"
