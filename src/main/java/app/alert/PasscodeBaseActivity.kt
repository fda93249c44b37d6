package app.alert

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import app.model.AppFlavor
import app.preferences.AppPreferences
import app.util2.ScreenTracker
import app.util2.setGone
import app.util2.setOnClickAction
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.R
import dialog.EventTracker
import localization3.LocalizedContextWrapper
import passcode.PasscodeBottomSheet
import strings.LocaleUtils

/**
 * Base of the app's screens. onCreate injects the dependencies and loads the data before the
 * subclass sets its layout; once the layout is set, onPostCreate sets up the toolbar, the views,
 * the listeners and the observers, in that order.
 */
abstract class PasscodeBaseActivity : BaseActivity(), ScreenTracker {

    interface DialogVisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }

    private var loadingDialog: EventTracker? = null
    private val loadingIds = ArrayList<Int>()
    private val viewCache = HashMap<Int, View>()

    abstract fun getLifecycleObserver(): ApplicationLifecycleObserver

    abstract fun getPasscodeManager(): AppPreferences

    /** The screen's texts come through the string-override layer: a chosen language's fetched strings. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalizedContextWrapper(newBase, LocaleUtils.stringRepository))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        initViews()
        initData()
        lifecycle.addObserver(getLifecycleObserver())
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupToolbar()
        setupViews()
        setupListeners()
        setupObservers()
    }

    open fun injectDependencies() {}

    open fun initViews() {}

    open fun initData() {}

    open fun setupToolbar() {}

    /** Sets the toolbar up when the layout has one: back on the left, the bell on the right. */
    open fun setupViews() {
        val toolbar = findCachedView(R.id.toolbar_imgLeft)?.parent as? View ?: return
        if (!shouldShowToolbar()) {
            setGone(toolbar)
            return
        }
        (findCachedView(R.id.toolbar_imgLeft) as? AppCompatImageView)?.let { left ->
            if (hasLeftButton()) {
                left.setImageResource(R.drawable.svg_arrow_white)
                left.setOnClickAction { onBackPressed() }
            }
        }
        (findCachedView(R.id.toolbar_imgRight) as? AppCompatImageView)?.let { right ->
            val action = muteAllAction()
            if (bellIconRes() == 0 || action == null) {
                setGone(right)
            } else {
                right.setImageResource(bellIconRes())
                right.setOnClickAction { action() }
            }
        }
    }

    open fun setupListeners() {}

    open fun setupObservers() {}

    open fun onRefresh() {}

    open fun shouldShowPasscode(): Boolean = true

    /**
     * Called by the lifecycle observer when this screen starts before the passcode was entered:
     * with a passcode set, the passcode sheet asks for it over the screen; without one there is
     * nothing to unlock.
     */
    fun askPasscode() {
        if (!shouldShowPasscode()) return
        if (preferences().getPasscode() == "") {
            getLifecycleObserver().locked = false
        } else if (supportFragmentManager.findFragmentByTag(PASSCODE_TAG) == null) {
            PasscodeBottomSheet.PasscodeBottomSheetFactory.newInstance(changePasscode = false, unlock = true)
                .show(supportFragmentManager, PASSCODE_TAG)
        }
    }

    open fun shouldShowToolbar(): Boolean = true

    open fun preferences(): AppPreferences = getPasscodeManager()

    open fun hasLeftButton(): Boolean = false

    @DrawableRes
    open fun bellIconRes(): Int = 0

    open fun muteAllAction(): (() -> Unit)? = null

    open fun dialogVisibilityListener(): DialogVisibilityListener? = null

    open fun findCachedView(viewId: Int): View? {
        viewCache[viewId]?.let { return it }
        return findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    fun findCachedViewById(viewId: Int): View? = findCachedView(viewId)

    override fun getTracker(): EventTracker? {
        if (loadingDialog == null && !isFinishing) {
            loadingDialog = EventTracker(this, AppFlavor.WATCHSEEN)
        }
        return loadingDialog
    }

    override fun getLoadingIds(): ArrayList<Int> = loadingIds

    override fun onDialogDismissed() {
        loadingDialog = null
    }

    override fun showDialog(stringId: String, cancelable: Boolean, onCancel: () -> Unit) {
        ScreenTracker.Analytics.showLoading(this, stringId, cancelable, onCancel)
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        const val PASSCODE_TAG = "PasscodeUnlock"
    }
}
