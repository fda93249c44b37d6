/*
 * Shows one hint page with a title, an icon and a vertical list of HintItem rows, all read from
 * the arguments bundle that HintFragmentFactory.newInstance fills. onCreateView inflates the
 * layout, and onLoadData then binds the views it finds through findViewCached. findViewCached
 * memoizes findViewById results in viewCache, and onDestroyView empties that cache so later
 * lookups go to the new view.
 */
package app.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlador.app.R
import java.io.Serializable
import java.util.ArrayList
import app.alert.BaseFragment

class HintFragment : BaseFragment() {
    /**
     * View lookups keyed by view id, filled on demand by findViewCached.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_hint, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLoadData() {
        // Copied to a local so that the null check below smart-casts it.
        val arguments = arguments

        // Without arguments nothing is bound, and the views keep what the layout gives them.
        if (arguments != null) {
            // The !! throws if the inflated layout has no view with this id.
            findViewCached<AppCompatTextView>(R.id.frg_hints_txtTitle)!!.text =
                arguments.getString(ARG_TITLE)

            findViewCached<AppCompatImageView>(R.id.frg_hints_imgIcon)!!.setImageResource(
                arguments.getInt(ARG_ICON)
            )

            val recyclerView = findViewCached<RecyclerView>(R.id.frg_hints_rclItems)
            recyclerView?.layoutManager = LinearLayoutManager(requireContext())
            // The cast is unchecked, and a bundle built by newInstance holds an
            // ArrayList<HintItem> under ARG_ITEMS.
            recyclerView?.adapter = HintsAdapter(
                requireContext(),
                arguments.getSerializable(ARG_ITEMS) as ArrayList<HintItem>
            )
        }
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {

    }

    /**
     * getOrPut treats a stored null as missing, so a lookup made before the view existed is
     * retried on the next call.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(@IdRes id: Int): T? =
        viewCache.getOrPut(id) { view?.findViewById(id) } as T?

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Serializable so that the list can be stored in the Bundle by bundleOf and restored with it.
     */
    class HintItem(val title: String, val icon: Int) : Serializable

    object HintFragmentFactory {
        fun newInstance(
            title: String,
            icon: Int,
            items: ArrayList<HintItem>
        ): HintFragment {
            val fragment = HintFragment()
            fragment.arguments = bundleOf(
                ARG_TITLE to title,
                ARG_ICON to icon,
                ARG_ITEMS to items
            )
            return fragment
        }
    }

}

/**
 * These keys are shared by newInstance and onLoadData, and they are private to this file, so the
 * same-named keys in PaywallHintFragment do not clash with them.
 */
private const val ARG_TITLE = "ARG_TITLE"
private const val ARG_ICON = "ARG_ICON"
private const val ARG_ITEMS = "ARG_ITEMS"
