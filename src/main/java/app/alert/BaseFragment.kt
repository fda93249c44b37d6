/*
 * Serves as the base for plain fragments, giving each one a lazily created EventTracker, a list of
 * loading ids and a by-id view cache. onCreate calls onInit. onViewCreated then calls onInitViews,
 * onLoadData, onSetup and observeViewModel in that order, so views are ready before data loads and
 * observers start. onDialogDismissed drops the tracker, and the next getTracker call creates a new
 * one, which needs an attached context. The view cache is cleared after the view is destroyed.
 */
package app.alert

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.model.AppFlavor
import app.util2.ScreenTracker
import dialog.EventTracker

abstract class BaseFragment : Fragment(), ScreenTracker {

    private var tracker: EventTracker? = null
    private val pendingIds = arrayListOf<Int>()
    /**
     * The value type allows null, but only found views are stored, so a lookup that misses is
     * retried later.
     */
    private val cache = LinkedHashMap<Int, View?>()

    override fun getTracker(): EventTracker {
        if (tracker == null) {
            this.tracker = EventTracker(this.requireContext(), AppFlavor.WATCHSEEN)
        }
        return tracker!!
    }

    override fun getLoadingIds(): ArrayList<Int> {
        return pendingIds
    }

    override fun onDialogDismissed() {
        this.tracker = null
    }

    override fun showDialog(stringId: String, cancelable: Boolean, onCancel: () -> Unit) {
        ScreenTracker.Analytics.showLoading(this, stringId, cancelable, onCancel)
    }

    open fun clearCache() {
        cache.clear()
    }

    /** A view of this fragment's layout by id, kept until the view is destroyed; a miss is looked up again. */
    fun findCachedViewById(id: Int): View? =
        cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
    }

    open fun onInit() {
    }

    open fun onSetup() {
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onInitViews()
        onLoadData()
        onSetup()
        observeViewModel(viewLifecycleOwner)
    }

    open fun observeViewModel(lifecycleOwner: LifecycleOwner) {
    }

    open fun onInitViews() {
    }

    open fun onLoadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so no view from the destroyed hierarchy is reused once the view is
        // recreated.
        clearCache()
    }
}
