/*
 * Builds configurable alert dialogs and binds them to their layout. Each companion factory fills
 * an AlertBuilder with a style, title, message, optional close button, animation asset, action
 * buttons and dismiss callback, then calls build(). build() puts the Serializable AlertParams into
 * the fragment arguments under "ARG_PARAMS" and sets buttons, custom view and dismiss callback as
 * plain fields on the new instance. setupToolbar reads params lazily and sets up every view of the
 * inflated layout, adding one inflated row per button. The style picks the layout, the window
 * animation and the close icon, and onDismiss runs the stored callback after the base class
 * handling.
 */
package app.alert

import android.content.DialogInterface
import android.content.res.Resources
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.alert.AlertDialogFragment.AlertBuilder.AlertButton
import app.util2.dpToPx
import app.util2.hasText
import app.util2.hide
import app.util2.invisible
import app.util2.setOnClick
import app.util2.show
import com.zenlador.app.R
import com.syderix.core.network.response.ApiError
import kotlinx.android.synthetic.main.alert_dialog.view.*
import kotlinx.android.synthetic.main.layout_alert_button.view.*
import java.io.Serializable

/**
 * Dialog fragment whose appearance comes from AlertParams in its arguments and whose behaviour
 * comes from fields set by AlertBuilder.build(). Only params travel in the arguments bundle.
 * Buttons, custom view and dismiss callback exist only on this instance.
 */
class AlertDialogFragment : BaseDialogFragment() {

    /**
     * Every factory here returns a built fragment without showing it, so the caller must show it
     * with a FragmentManager.
     */
    companion object AlertFactory {
        const val DEFAULT_INDEX = 0

        /**
         * A null title or message falls back to the generic string resources, and the close button
         * uses InvokeCallbackAction(null) rather than one of the DismissAlert actions.
         */
        fun createSomethingWentWrongAlert(
            resources: Resources,
            message: String?,
            buttonText: String = resources.getString(R.string.ok),
            title: String? = null,
            buttonAction: (AlertDialogFragment) -> Unit = DismissAlertA,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            // A cancelable alert gets a background click listener that dismisses it, and
            // setupToolbar copies this flag into isCancelable.
            params.cancelable = true

            // Any non-null closeButton makes the close image visible, and tapping it invokes this
            // button's action with the fragment.
            params.closeButton = AlertButton(action = InvokeCallbackAction(null))

            // This asset name is passed to the animation view in setupToolbar. createApiErrorAlert
            // uses the same name as its fallback.
            params.lottieAnimationName = "pachol_animation_something_wrong.json"
            setTitle(title ?: resources.getString(R.string.something_went_wrong))
            setMessage(message ?: resources.getString(R.string.unknown_error))

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = buttonText,
                    action = buttonAction
                )
            )

            // Set to null explicitly, so dismissing this alert runs nothing beyond the base class.
            onDismissCallback = null
        }.build()

        /**
         * Same layout as the error alert, but every text is required and the animation asset is a
         * different one.
         */
        fun createSuccessAlert(
            resources: Resources,
            message: String,
            buttonText: String,
            title: String,
            buttonAction: (AlertDialogFragment) -> Unit = DismissAlertB
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            params.cancelable = true

            params.closeButton = AlertButton(action = DismissAlertC)
            params.lottieAnimationName = "pachol_animation_everything_is_ok_baby.json"
            setTitle(title)
            setMessage(message)

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = buttonText,
                    action = buttonAction
                )
            )

            onDismissCallback = null

        }.build()


        /* NOTIFICATIONS */

        fun createWhatsAppLinkAlert(
            resources: Resources,
            buttonContinueAction: (AlertDialogFragment) -> Unit,
            buttonLearnMoreAction: (AlertDialogFragment) -> Unit,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            params.cancelable = true

            params.closeButton = AlertButton(action = DismissAlertD)

            setTitle(resources.getString(R.string.alert_link_whats_app_title))
            setMessage(resources.getString(R.string.alert_link_whats_app_message))

            // Buttons are added to alert_lytButtons in list order, so the blue "learn more" row
            // comes before the green "continue" row.
            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_button_blue,
                    text = resources.getString(R.string.alert_link_whats_app_button_learn_more_title),
                    action = buttonLearnMoreAction
                )
            )
            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = resources.getString(R.string.alert_link_whats_app_button_continue_title),
                    action = buttonContinueAction
                )
            )

        }.build()

        /**
         * onDismiss becomes the fragment's onDismissCallback, which runs on every dismissal,
         * whether from the close button, the background or a button action that dismisses.
         */
        fun createSoftUpdateAlert(
            resources: Resources,
            buttonAction: (AlertDialogFragment) -> Unit,
            onDismiss: () -> Unit,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            params.cancelable = true

            params.closeButton = AlertButton(action = DismissAlertE)

            setTitle(resources.getString(R.string.alert_soft_update_title))
            setMessage(resources.getString(R.string.alert_soft_update_message))

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = resources.getString(R.string.update_now),
                    action = buttonAction
                )
            )

            onDismissCallback = onDismiss

        }.build()

        fun forceUpdate(
            resources: Resources,
            buttonAction: (AlertDialogFragment) -> Unit,
            onDismiss: () -> Unit,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            // There is no close button and cancelable is false, so the background gets no dismiss
            // listener and isCancelable is false. The update button's action is the only exit the
            // alert itself offers.
            params.cancelable = false

            setTitle(resources.getString(R.string.alert_force_update_title))
            setMessage(resources.getString(R.string.alert_force_update_message))

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = resources.getString(R.string.update_now),
                    action = buttonAction
                )
            )

            onDismissCallback = onDismiss

        }.build()

        /**
         * Cancelable alert with one green action button and no dismiss callback.
         */
        fun createEnableAllNotificationsAlert(
            resources: Resources,
            buttonAction: (AlertDialogFragment) -> Unit,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            params.cancelable = true

            params.closeButton = AlertButton(action = DismissAlertF)

            setTitle(resources.getString(R.string.alert_enable_all_notifications_title))
            setMessage(resources.getString(R.string.alert_enable_all_notifications_message))

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = resources.getString(R.string.alert_enable_all_notifications_button_text),
                    action = buttonAction
                )
            )

        }.build()

        /**
         * Same shape as the alert above, with the turn-on notification strings and DismissAlertG
         * on the close button.
         */
        fun createTurnOnNotificationsAlert(
            resources: Resources,
            buttonAction: (AlertDialogFragment) -> Unit,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            params.cancelable = true

            params.closeButton = AlertButton(action = DismissAlertG)

            setTitle(resources.getString(R.string.alert_turn_on_notifications_title))
            setMessage(resources.getString(R.string.alert_turn_on_notifications_message))

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = resources.getString(R.string.alert_turn_on_notifications_button_text),
                    action = buttonAction
                )
            )

        }.build()

        /**
         * Same shape again, but the title reuses the enable-all button string and the message
         * reuses the turn-on message.
         */
        fun createEnableNotificationsMixedAlert(
            resources: Resources,
            buttonAction: (AlertDialogFragment) -> Unit,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            params.cancelable = true

            params.closeButton = AlertButton(action = DismissAlertH)

            setTitle(resources.getString(R.string.alert_enable_all_notifications_button_text))
            setMessage(resources.getString(R.string.alert_turn_on_notifications_message))

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_green_button_bg,
                    text = resources.getString(R.string.alert_turn_on_notifications_button_text),
                    action = buttonAction
                )
            )

        }.build()


        /* GENERAL */

        fun createAlert(
            resources: Resources,
            title: String,
            message: String,
            buttonTxt: String,
            buttonAction: (AlertDialogFragment) -> Unit,
            onDismissCallback: (() -> Unit)? = null,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            // Not cancelable, so tapping the background does nothing, but the close button set
            // below still has a click action.
            params.cancelable = false

            params.closeButton = AlertButton(action = DismissAlertI)

            setTitle(title)
            setMessage(message)

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_red_button_bg,
                    text = buttonTxt,
                    action = buttonAction
                )
            )
            // The parameter shadows the builder property, so `this.` is required. Without it the
            // name resolves to the read-only parameter and the assignment would not compile.
            this.onDismissCallback = onDismissCallback

        }.build()

        /**
         * Delegates to createAlert with a null dismiss callback, giving the same red,
         * non-cancelable alert.
         */
        fun createSimpleAlert(
            resources: Resources,
            title: String,
            message: String,
            buttonTxt: String,
            buttonAction: (AlertDialogFragment) -> Unit,
        ): AlertDialogFragment = createAlert(
            resources,
            title,
            message,
            buttonTxt,
            buttonAction = buttonAction,
            onDismissCallback = null,
        )

        /**
         * Maps an ApiError to a single-button alert: the error's fields choose the animation,
         * texts, button colours and click action. Either activity or fragment must be non-null.
         */
        fun createApiErrorAlert(
            apiError: ApiError,
            activity: FragmentActivity?,
            fragmentManager: FragmentManager,
            fragment: Fragment? = null,
            retryAction: ((AlertDialogFragment) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null,
            defaultAction: (AlertDialogFragment) -> Unit = DismissAlertJ,
        ): AlertDialogFragment {
            // When activity is null the context comes from fragment, so fragment must then be
            // non-null or the !! throws a NullPointerException.
            val context = activity ?: fragment!!.requireContext()
            val resources = context.resources

            // Fall back to the generic animation when no asset matches the error id
            var pachol = apiError.pachol_id + ".json"
            // assets.list("") lists the root asset directory, and orEmpty() turns a null listing
            // into an empty one. For example, a pachol_id of "abc" uses "abc.json" only if that
            // file sits at the asset root, and otherwise uses the generic animation.
            if (!resources.assets.list("").orEmpty().contains(pachol)) {
                pachol = "pachol_animation_something_wrong.json"
            }

            return AlertBuilder().apply {

                setStyle(AlertStyle.Dialog)
                params.cancelable = true

                params.closeButton = AlertButton(action = DismissAlertK)
                params.lottieAnimationName = pachol
                setTitle(apiError.title ?: resources.getString(R.string.something_went_wrong))
                setMessage(apiError.message ?: resources.getString(R.string.unknown_error))
                onDismissCallback = onDismiss

                // When hasText() is false for button_text, the OK string is used instead of the
                // API value.
                val text = if (!apiError.button_text.hasText()) {
                    resources.getString(R.string.ok)
                } else {
                    apiError.button_text
                }

                // Only a YELLOW button gets navy text. Every other button_type, including null,
                // gets white text.
                val textColor = if (apiError.button_type == "YELLOW")
                    R.color.main_navy_blue else R.color.main_white

                var iconRes: Int? = null

                // button_type picks the background, and YELLOW also sets the gem icon through
                // iconRes. For example, "BLUE" gives shape_button_blue with no icon and white
                // text, and an unknown or null type gives the green background.
                val drawableRes = when (apiError.button_type) {
                    "RED" -> R.drawable.shape_red_button_bg
                    "BLUE" -> R.drawable.shape_button_blue
                    "YELLOW" -> {
                        iconRes = R.drawable.svg_gem
                        R.drawable.shape_button_yellow
                    }
                    else -> R.drawable.shape_green_button_bg
                }

                // The action starts as defaultAction and is replaced only by a recognised action
                // string. "RETRY" without a retryAction keeps the default, and an unrecognised
                // string matches no branch and also keeps it.
                var action: (AlertDialogFragment) -> Unit = defaultAction

                when (apiError.action) {
                    "RETRY" ->
                        if (retryAction != null) action = retryAction
                    "SUPPORT" ->
                        action = OpenChatAction(context)
                    "BROWSER" ->
                        action = if (apiError.url.isNullOrEmpty()) {
                            // A BROWSER action with a null or empty url keeps defaultAction, so
                            // the button never opens an empty address.
                            defaultAction
                        } else {
                            OpenErrorUrlAction(context, apiError)
                        }
                    "HIGHER_PLAN_NEEDED" ->
                        action = ManageSubscriptionsAction(
                            fragment,
                            activity,
                        )
                    "PURCHASE_NEEDED" ->
                        action = ShowTagDialogAction(fragmentManager)
                    null -> {}
                }
                // Exactly one button is added, built from the text, colours, icon and action
                // chosen above.
                addButton(
                    AlertButton(
                        backgroundRes = drawableRes,
                        text = text!!,
                        action = action,
                        iconRes = iconRes,
                        textColor = textColor,
                    )
                )
            }.build()
        }

        /**
         * Non-cancelable alert with a red "remove anyway" button. The caller's dismiss callback
         * may be null.
         */
        fun createRemoveProfileAlert(
            resources: Resources,
            buttonAction: (AlertDialogFragment) -> Unit,
            onDismissCallback: (() -> Unit)?,
        ): AlertDialogFragment = AlertBuilder().apply {

            setStyle(AlertStyle.Dialog)
            params.cancelable = false

            params.closeButton = AlertButton(action = DismissAlertL)

            setTitle(resources.getString(R.string.alert_remove_profile_title))
            setMessage(resources.getString(R.string.alert_remove_profile_message))

            addButton(
                AlertButton(
                    backgroundRes = R.drawable.shape_red_button_bg,
                    text = resources.getString(R.string.remove_anyway),
                    action = buttonAction
                )
            )
            this.onDismissCallback = onDismissCallback

        }.build()
    }

    /**
     * The style selects the layout, the window animation, the close icon colour and the result of
     * keepsActivityState.
     */
    enum class AlertStyle {
        Dialog,
        BottomSheet,
    }

    /**
     * Serializable so that build() can store it in the arguments Bundle with bundleOf. Any field
     * added here must also be serializable.
     */
    class AlertParams : Serializable {
        var style = AlertStyle.Dialog
        var title = ""
        /**
         * Applied as the gravity of the message text view.
         */
        var gravity = Gravity.CENTER
        var message = ""
        var editTextHint = ""
        /**
         * No builder setter exists for this or editTextHint, so callers set them directly on
         * params. When it is false, the edit-text container is hidden.
         */
        var hasEditText = false
        /**
         * A missing imageRes uses hide(), while a missing iconRes uses invisible().
         */
        var imageRes: Int? = null
        var lottieAnimationName: String? = null
        var iconRes: Int? = null
        var cancelable = false
        var closeButton: AlertButton? = null
    }

    /**
     * Mutable builder whose setters return the builder itself so calls can be chained. build()
     * hands its state to a new fragment.
     */
    class AlertBuilder {
        val params = AlertParams()
        /**
         * build() assigns this same list object to the fragment, so buttons added to the builder
         * after build() also appear in that fragment's list.
         */
        var buttons = arrayListOf<AlertButton>()
        var onDismissCallback: (() -> Unit)? = null
        var customView: View? = null

        fun addButton(button: AlertButton) = apply {
            this.buttons.add(button)
        }

        fun setTitle(title: String) = apply {
            this.params.title = title
        }

        fun setMessage(message: String) = apply {
            this.params.message = message
        }

        fun setStyle(style: AlertStyle) = apply {
            this.params.style = style
        }

        fun setIcon(iconRes: Int) = apply { params.iconRes = iconRes }

        fun setCloseButton(button: AlertButton) = apply { params.closeButton = button }

        fun setCustomView(view: View) = apply { customView = view }

        fun setCancelable(cancelable: Boolean) = apply { params.cancelable = cancelable }

        fun setOnDismiss(callback: () -> Unit) = apply { onDismissCallback = callback }

        /**
         * Params go into arguments under "ARG_PARAMS", the key the fragment's lazy params property
         * reads back. The other three values are assigned as fields.
         */
        fun build() = AlertDialogFragment().apply {
            customView = this@AlertBuilder.customView
            buttons = this@AlertBuilder.buttons
            onDismissCallback = this@AlertBuilder.onDismissCallback
            arguments = bundleOf("ARG_PARAMS" to this@AlertBuilder.params)
        }

        /**
         * Serializable because it can be stored as AlertParams.closeButton. paddingDp becomes
         * bottom padding on the button text, and textColor and fontRes are resource ids resolved
         * when the row is bound.
         */
        class AlertButton(
            val text: String = "",
            val backgroundRes: Int? = null,
            val iconRes: Int? = null,
            val paddingDp: Int = 0,
            var textColor: Int = R.color.main_white,
            var fontRes: Int = R.font.inter_bold,
            val action: (AlertDialogFragment) -> Unit
        ) : Serializable
    }

    /**
     * Not stored in arguments. When non-null, it replaces the contents of alert_lytCustomContent.
     */
    var customView: View? = null
    var onDismissCallback: (() -> Unit)? = null
    var buttons = arrayListOf<AlertButton>()

    /**
     * Read on first access. The cast is non-null, so a fragment whose arguments lack "ARG_PARAMS"
     * throws here, which means instances must come from AlertBuilder.build().
     */
    val params by lazy { arguments?.getSerializable("ARG_PARAMS") as AlertParams }

    /**
     * Binds every part of the layout from params and the instance fields. Each lookup uses view?.,
     * so nothing is bound while the fragment has no view.
     */
    override fun setupToolbar() {
        super.setupToolbar()

        view?.alert_txtTitle?.run {
            text = params.title
        }

        view?.alert_imgClose?.run {

            if (params.closeButton != null) {
                show()

                setImageResource(
                    if (params.style == AlertStyle.Dialog) R.drawable.svg_close_gray
                    else R.drawable.svg_close_white
                )
                // The listener reads params.closeButton again when clicked and passes this
                // fragment to its action.
                setOnClickListener {
                    params.closeButton?.action?.invoke(this@AlertDialogFragment)
                }

            } else invisible()
        }

        view?.alert_imgIcon?.run {
            if (params.iconRes != null) {
                show()
                setImageResource(params.iconRes!!)
            } else invisible()
        }

        view?.alert_imgImage?.run {
            if (params.imageRes != null) {
                show()
                setImageResource(params.imageRes!!)
            } else hide()
        }

        view?.alert_lottie?.run {
            if (params.lottieAnimationName != null) {
                show()
                setAnimation(params.lottieAnimationName)
            } else hide()
        }

        // The hint and ClearTextWatcher are applied only when hasEditText is true. The watcher
        // receives the container view.
        view?.alert_editText_container?.run {
            if (params.hasEditText) {
                show()
                findViewById<AppCompatEditText>(R.id.alert_editText).hint = params.editTextHint

                findViewById<AppCompatEditText>(R.id.alert_editText).addTextChangedListener(
                    ClearTextWatcher(this)
                )

            } else hide()
        }

        // This listener is attached whether or not the edit text is shown. Clicking it clears the
        // edit text by setting its text to null.
        view?.alert_textClean_image?.run {
            setOnClickListener {
                view?.alert_editText_container?.findViewById<AppCompatEditText>(R.id.alert_editText)?.text =
                    null
            }
        }

        // Only a cancelable alert gets a background listener, which calls dismiss().
        view?.alert_lytBackground?.run {
            if (params.cancelable) {
                setOnClickListener { dismiss() }
            }
        }

        view?.alert_lytButtons?.run {
            buttons.forEach { alertButton ->
                val buttonView = layoutInflater.inflate(R.layout.layout_alert_button, view as ViewGroup, false)
                buttonView.alert_button_txt.run {

                    typeface = ResourcesCompat.getFont(context, alertButton.fontRes)
                    text = alertButton.text
                    setTextColor(resources.getColor(alertButton.textColor))
                    // Only the bottom edge is padded, converted from dp to pixels. A paddingDp of
                    // 0 gives 0 pixels.
                    setPadding(0, 0, 0, context.dpToPx(alertButton.paddingDp.toFloat()).toInt())
                }

                if (alertButton.backgroundRes != null) {
                    buttonView.alert_button_bg.setBackgroundResource(alertButton.backgroundRes)
                }

                // The click is handled by AlertActionClick, which receives the button and this
                // fragment.
                buttonView.setOnClick(AlertActionClick(alertButton, this@AlertDialogFragment))

                // Rows without an icon set the image view to GONE, so it takes no space in the
                // row.
                if (alertButton.iconRes != null) {
                    buttonView.alert_button_img.visibility = View.VISIBLE
                    buttonView.alert_button_img.setImageResource(alertButton.iconRes)
                } else {
                    buttonView.alert_button_img.visibility = View.GONE
                }

                addView(buttonView)
            }
        }

        view?.alert_txtContent?.run {
            // The message is parsed as HTML before display. Visibility depends on whether the raw
            // message string is empty, not on the parsed result.
            text = Html.fromHtml(params.message)
            gravity = params.gravity

            if (params.message.isNotEmpty()) {
                show()
            } else hide()
        }

        view?.alert_lytCustomContent?.run {
            if (customView != null) {
                show()
                // Existing children are removed first so the custom view is not added twice to the
                // container.
                removeAllViews()
                addView(customView)
            } else {
                hide()
            }
        }

        // The dialog's own cancel behaviour follows the same flag as the background click listener
        // above.
        isCancelable = params.cancelable
    }

    /**
     * Returns true only for the Dialog style.
     */
    override fun keepsActivityState(): Boolean = params.style == AlertStyle.Dialog

    override fun getAnimationStyle() =
        if (params.style == AlertStyle.Dialog) R.style.FragmentDialogFadeIn
        else R.style.FragmentDialogSlideFromBottom

    override fun getLayoutRes() =
        if (params.style == AlertStyle.Dialog) R.layout.alert_dialog
        else R.layout.alert_bottom_sheet

    /**
     * The base class runs first, then the callback stored on this instance runs, if one was set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        onDismissCallback?.invoke()
    }
}
