/*
 * Serves as the base for full-screen dialogs whose layout and setup hooks come from subclasses.
 * onCreate runs onInit and then onPrepare, builds an optional blurred overlay and sets the theme.
 * onCreateDialog and onCreateView then configure the window. onViewCreated wires the close button,
 * the toolbar and the view-model observers. The host BaseActivity's dialogStack and isVisible are
 * shared between dialogs: onAttach may dismiss the dialogs already on the stack and then adds this
 * one, and onDestroy removes it again. An analytics event started in onCreate is ended in
 * onDismiss under the same name.
 */
package app.alert

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import accountdetails2.AccountMenuFragment
import analytics.AnalyticsLogger
import app.model.AppFlavor
import app.util2.ScreenTracker
import app.util2.hide
import app.util2.show
import app.util2.uiClick
import blur.OverlayAnimationListener
import blur.OverlayHelper
import blur.OverlayPreDrawListener
import com.zenlador.app.R
import logging.Logger
import dialog.EventTracker

abstract class BaseDialogFragment : DialogFragment(), ScreenTracker {

    private var tracker: EventTracker? = null
    /**
     * getLoadingIds hands out this same list instance, so additions made by callers stay visible
     * to this fragment.
     */
    private val pendingIds = arrayListOf<Int>()
    /**
     * Filled by findCachedView and emptied in onDestroyView, so views from a destroyed hierarchy
     * are not returned after the view is recreated.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Set only in onCreate when usesOverlay() is true; while it is null, the overlay steps in
     * onResume, onDismiss and onDestroy are skipped.
     */
    private var overlay: OverlayHelper? = null

    /**
     * When true, onAttach dismisses every dialog on the activity's dialogStack, but only while the
     * activity's isVisible flag is true.
     */
    protected var dismissOthers = true

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    open fun onInit() {}
    open fun onPrepare() {}

    /**
     * Applied to the window's animations in onCreateDialog.
     */
    open fun getAnimationStyle() = R.style.FragmentDialogSlideFromBottom

    override fun onDialogDismissed() {
        this.tracker = null
    }

    override fun showDialog(stringId: String, cancelable: Boolean, onCancel: () -> Unit) {
        ScreenTracker.Analytics.showLoading(this, stringId, cancelable, onCancel)
    }

    override fun getTracker(): EventTracker {
        // Created lazily because requireContext() throws before attach. onDialogDismissed drops it, and
        // the next call builds a new one.
        if (tracker == null) {
            this.tracker = EventTracker(this.requireContext(), AppFlavor.WATCHSEEN)
        }
        return this.tracker!!
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns without showing when the manager has already saved state, so the show
        // transaction is never committed in that case.
        if (manager.isStateSaved) return
        super.show(manager, tag)
    }

    override fun getLoadingIds(): ArrayList<Int> = pendingIds

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cache is checked first and findViewById on the current view is the fallback. A miss is
     * not stored, so a later call looks it up again. This returns null before the view exists and
     * after it is destroyed.
     */
    open fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun trackEvent(context: Context, name: String) {
        AnalyticsLogger.endEvent(context, name)
    }

    fun hideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @DrawableRes
    open fun getRightIconRes(): Int {
        // The value is passed unchanged to setImageResource on the toolbar's right icon in
        // setupToolbar.
        return 0
    }

    /**
     * Each toolbar view is optional, and an id missing from the layout is skipped. The left icon
     * first gets the settings drawable, and that drawable is replaced by the arrow only when
     * usesTextBack() is true.
     */
    open fun setupToolbar() {
        findCachedView(R.id.toolbar_txtTitle)
            ?.let {
                (it as AppCompatTextView)
                    .show()
            }

        val centerView = findCachedView(R.id.toolbar_imgCenter)
        if (centerView != null) {
            (centerView as AppCompatImageView).hide()
        }

        val leftIcon = findCachedView(R.id.toolbar_imgLeft)
        if (leftIcon != null) {
            (leftIcon as AppCompatImageView).setImageResource(R.drawable.ic_settings_dark)
        }

        val rightIcon = findCachedView(R.id.toolbar_imgRight)
        if (rightIcon != null) {
            (rightIcon as AppCompatImageView).setImageResource(getRightIconRes())
        }

        // When this is true, both the left text and the left icon dismiss the dialog. Otherwise
        // the text is hidden and no click handler is set on the left icon here.
        if (usesTextBack()) {
            findCachedView(R.id.toolbar_txtLeft)?.show()
            findCachedView(R.id.toolbar_imgLeft)?.let {
                (it as AppCompatImageView).setImageResource(R.drawable.svg_arrow_white)
            }

            findCachedView(R.id.toolbar_txtLeft)?.let {
                (it as AppCompatTextView).uiClick {
                    dismiss()
                }
            }
            findCachedView(R.id.toolbar_imgLeft)?.let {
                (it as AppCompatImageView).uiClick {
                    dismiss()
                }
            }
        } else {
            findCachedView(R.id.toolbar_txtLeft)?.let {
                (it as AppCompatTextView).hide()
            }
        }
    }

    open fun usesTextBack() = false

    /**
     * Unlike setupToolbar, this has no null check, so the layout must contain toolbar_txtTitle and
     * the view must exist, or the cast throws.
     */
    fun setToolbarTitle(title: String) {
        (findCachedView(R.id.toolbar_txtTitle) as AppCompatTextView)
            .text = title
    }

    override fun dismiss() {
        // This checks the child fragment manager, not the one the dialog was shown with.
        if (childFragmentManager.isStateSaved) return
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        // Others are dismissed before this dialog is added, so it never dismisses itself. Example:
        // dialog A uses the default keepsActivityState() of false and sets isVisible to false, so
        // dialog B attaching next leaves A open. If A returned true, B would dismiss A.
        if (dismissOthers && (requireActivity() as BaseActivity).isVisible) {
            (requireActivity() as BaseActivity).dialogStack?.let { dialogs ->
                for (df in dialogs) {
                    df.dismiss()
                }
            }
        }
        super.onAttach(context)
        (requireActivity() as BaseActivity).isVisible = keepsActivityState()
        (requireActivity() as BaseActivity).dialogStack?.let { dialogs ->
            dialogs.add(this)
        }
        Logger.forest.info("dialog added to screen...")
    }

    open fun keepsActivityState(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This pairs with trackEvent in onDismiss, which ends the event with the same name.
        AnalyticsLogger.startEvent(requireContext(), "action_dialog_fragment")
        onInit()
        onPrepare()
        if (usesOverlay()) {
            overlay = OverlayHelper(requireActivity()).apply {
                alpha = 6
                blurRadius = 8f
                downScale = false
            }
        }
        // setStyle is called here, before onCreateDialog runs, so the style and theme apply to the
        // dialog that gets built.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Tracker_Light)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the window pass to the windows behind it (FLAG_NOT_TOUCH_MODAL), no dim
        // is drawn, and the window draws the system bar backgrounds without a translucent status
        // bar.
        dialog.window?.attributes?.windowAnimations = getAnimationStyle()
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is stretched to full screen with a transparent background, so the inflated
        // layout supplies everything that is visible.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running blur and drops the overlay's references, then removes this dialog
        // from the stack it joined in onAttach.
        overlay?.let {
            it.blurTask?.cancel(true)
            it.blurTask = null
            it.mFragment = null
        }
        val host = requireActivity() as BaseActivity
        host.dialogStack?.let { dialogs ->
            dialogs.remove(this)
        }
        Logger.forest.info("dialogs after onDestroy call ${host.dialogStack?.size} ---- ${host.dialogStack}")
    }

    @CallSuper
    override fun onDestroyView() {
        dialog?.setDismissMessage(null)
        super.onDestroyView()
        // Runs after super, so no cached view outlives its hierarchy.
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops any blur still in progress and fades the blurred background to transparent over
        // the overlay's animationDuration.
        overlay?.let {
            it.blurTask?.cancel(true)
            // Fade out the blurred background
            it.bluredBackground?.let { background ->
                background.animate().alpha(0f).setDuration(it.animationDuration)
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(OverlayAnimationListener(it)).start()
            }
        }
        // Ends the event that onCreate started.
        trackEvent(requireContext(), "action_dialog_fragment")
    }

    open fun observeViewModel(lifecycleOwner: LifecycleOwner) {
    }

    override fun onResume() {
        super.onResume()
        val helper = overlay
        helper?.let { it ->
            if (it.bluredBackground == null || retainInstance) {
                // Blur right away if the decor view is shown, otherwise wait for its first draw
                if (it.mFragment.window.decorView.isShown) {
                    val task = it.ShowTask()
                    it.blurTask = task
                    task.execute()
                } else {
                    val viewTreeObserver = it.mFragment.window
                        .decorView.viewTreeObserver
                    viewTreeObserver.addOnPreDrawListener(OverlayPreDrawListener(it))
                }
            }
        }
    }

    /**
     * True for every subclass except AccountMenuFragment, which gets no overlay.
     */
    open fun usesOverlay() = this !is AccountMenuFragment

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button is optional, and it is looked up directly rather than through the
        // cache.
        view.findViewById<AppCompatImageView>(R.id.frg_dialogFragment_imgClose)?.let {
            it.uiClick {
                dismiss()
            }
        }
        // Runs after super.onViewCreated, when this.view is already set, so findCachedView can
        // resolve the toolbar views.
        setupToolbar()
        // Passes viewLifecycleOwner, so observers end with this view.
        observeViewModel(viewLifecycleOwner)
    }
}
