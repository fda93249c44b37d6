package notificationsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.util2.InputMethodHelper
import app.util2.launchWithErrorHandler
import app.util2.setOnClickAction
import com.syderix.core.model.NotificationSettings
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.request.UpdateNotificationSettingsRequest.Setting
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import network.auth.DataResource
import network.auth.ResourceStatus
import subscription.SubscriptionStatus

/**
 * One tracked account's notification settings: its preferred name (saved when the field is left,
 * as IME done does), "All notifications" behind the bell, and a switch for each kind of event, each
 * change posted at once. Open it over any screen of the app with
 * `NotificationSettingsFragment.newInstance(account).show(fragmentManager, NotificationSettingsFragment.TAG)`.
 */
internal class NotificationSettingsFragment : BaseDialogFragment() {

    /** One switch of the dialog; active mirrors what the backend keeps. */
    class SettingItem(val setting: Setting, @StringRes val title: Int, var active: Boolean)

    lateinit var userManager: SubscriptionStatus
    lateinit var viewModel: NotificationSettingsViewModel
    lateinit var trackedAccount: TrackedAccount
    val settingsList = ArrayList<SettingItem>()
    val keyboardHelper: Lazy<InputMethodHelper> = lazy(ViewModelFactory)
    private val switches = HashMap<Setting, SwitchCompat>()

    override fun getLayoutRes() = R.layout.dialog_notificaton_settings

    override fun onInit() {
        val component = MyApplication.appComponent
        userManager = component.subscriptionStatusProvider.get()
        viewModel = ViewModelProvider(this, component.viewModelFactoryProvider.get())[NotificationSettingsViewModel::class.java]
        trackedAccount = requireArguments().getSerializable(ARG_ACCOUNT) as TrackedAccount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatImageView>(R.id.frg_notificationSettings_imgClose).setOnClickAction { dismiss() }
        val name = nameField()
        setPreferredNameText(trackedAccount.preferred_name ?: trackedAccount.full_name ?: "")
        name.setOnEditorActionListener(EditorActionListener(this, 0))
        name.setOnTouchListener(NameTouchListener(this, 0))
        name.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) savePreferredName() }
        view.findViewById<AppCompatImageView>(R.id.frg_profileSummary_imgEdit).setOnClickAction { name.requestFocus() }

        val bellAnimation = RotateAnimation(-20f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f)
            .apply { duration = 120; repeatCount = 3; repeatMode = Animation.REVERSE }
        val ringBell = BellAnimationClickListener(this, bellAnimation)
        val allClick = AllNotificationsClickHandler(this)
        view.findViewById<AppCompatImageView>(R.id.frg_notificationSettings_imgBell).setOnClickAction { ringBell(it); allClick(it) }
        view.findViewById<AppCompatTextView>(R.id.frg_notificationSettings_txtAllTitle).setOnClickAction(allClick)
        viewModel.fetchSettings(trackedAccount)
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.settingsLiveData.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> result.data?.let { showSettings(it) }
                ResourceStatus.ERROR -> showError(result)
                else -> {}
            }
        }
        viewModel.updateLiveData.observe(viewLifecycleOwner) { result -> if (result.isFailed()) showError(result) }
        viewModel.nameLiveData.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> trackedAccount.preferred_name = nameField().text.toString().trim()
                ResourceStatus.ERROR -> {
                    setPreferredNameText(trackedAccount.preferred_name ?: "")
                    showError(result)
                }
                else -> {}
            }
        }
    }

    /** Builds the switches from the account's settings; All is the bell's row. */
    private fun showSettings(settings: NotificationSettings) {
        settingsList.clear()
        settingsList.add(SettingItem(Setting.All, R.string.notification_settings_all, settings.isActive(settings.all_notifs)))
        settingsList.add(SettingItem(Setting.Online, R.string.notification_setting_online, settings.isActive(settings.online_events)))
        settingsList.add(SettingItem(Setting.Offline, R.string.notification_setting_offline, settings.isActive(settings.offline_events)))
        settingsList.add(SettingItem(Setting.ProfilePhoto, R.string.notification_setting_profile_photo,
            settings.isActive(settings.profile_photo_change_events ?: "")))
        settingsList.add(SettingItem(Setting.Bio, R.string.notification_setting_bio, settings.isActive(settings.bio_change_events ?: "")))

        val parent = requireView().findViewById<LinearLayout>(R.id.frg_notificationSettings_lytTogglesParent)
        parent.removeAllViews()
        switches.clear()
        for (item in settingsList.filter { it.setting != Setting.All }) {
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.layout_notificaition_setting_toggle, parent, false)
            row.findViewById<AppCompatTextView>(R.id.txtTitle).setText(item.title)
            row.findViewById<AppCompatTextView>(R.id.nickName).text = trackedAccount.preferred_name ?: trackedAccount.full_name
            val switch = row.findViewById<SwitchCompat>(R.id.swc)
            switch.isChecked = item.active
            switch.setOnCheckedChangeListener { _, checked -> setSettingActive(checked, item) }
            switches[item.setting] = switch
            parent.addView(row)
        }
        showAllState()
    }

    /** Turns one setting on or off, on screen and on the backend; the same state again sends nothing. */
    fun setSettingActive(active: Boolean, item: SettingItem) {
        if (item.active == active) return
        item.active = active
        switches[item.setting]?.isChecked = active
        showAllState()
        viewModel.viewModelScope.launchWithErrorHandler(viewModel.updateLiveData) {
            viewModel.updateSettings(trackedAccount, hashMapOf(item.setting to active))
        }
    }

    private fun showAllState() {
        val active = settingsList.firstOrNull { it.setting == Setting.All }?.active ?: return
        requireView().findViewById<AppCompatImageView>(R.id.frg_notificationSettings_imgBell)
            .setImageResource(if (active) R.drawable.svg_bell_enabled_orange else R.drawable.svg_bell_disabled_red)
        requireView().findViewById<AppCompatTextView>(R.id.frg_notificationSettings_txtAllTitle)
            .setText(if (active) R.string.notifications_enabled else R.string.notifications_disabled)
    }

    fun setPreferredNameText(name: String) {
        nameField().setText(name)
    }

    /** Saves the typed name; an empty one puts the account's name back and sends nothing. */
    private fun savePreferredName() {
        val name = nameField().text.toString().trim()
        val current = trackedAccount.preferred_name ?: ""
        if (name.isEmpty()) return setPreferredNameText(current)
        if (name == current) return
        viewModel.viewModelScope.launchWithErrorHandler(viewModel.nameLiveData) { viewModel.setPreferredName(trackedAccount, name) }
    }

    private fun nameField() = requireView().findViewById<AppCompatEditText>(R.id.frg_profileSummary_txtDisplayName)

    private fun showError(result: DataResource<*>) {
        AlertDialogFragment.createSomethingWentWrongAlert(
            resources, result.message, getString(R.string.retry), null, RefreshSettingsListener(this)
        ).show(childFragmentManager, getString(R.string.server_error_tag))
    }

    companion object {
        const val TAG = "NotificationSettingsFragment"
        private const val ARG_ACCOUNT = "ARG_ACCOUNT"

        fun newInstance(account: TrackedAccount) = NotificationSettingsFragment().apply {
            arguments = bundleOf(ARG_ACCOUNT to account)
        }
    }
}
