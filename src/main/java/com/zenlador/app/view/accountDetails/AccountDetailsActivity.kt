package com.zenlador.app.view.accountDetails

import accountdetails.AccountDetailsObserver
import accountdetails.AccountDetailsViewModel
import accountdetails.AccountPagerAdapter
import accountdetails.InfoFieldsAdapter
import accountdetails.OffsetChangedListener
import accountdetails.ProfilePhotosAdapter
import accountdetails.ScrollCenterRunnable
import accountdetails.SpinnerAboutAdapter
import accountdetails.SpinnerOpenHandler
import accountdetails.SpinnerSelectionHandler
import android.app.Activity
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alert.AlertDialogFragment
import app.alert.PasscodeBaseActivity
import app.gallery.GalleryFragment
import app.analytics.AnalyticsHelper
import app.preferences.AppPreferences
import app.profile.changes.PhotoListener
import app.tasks3.DispatchTask
import app.util2.ScreenTracker
import app.util2.dpToPx
import app.util2.hide
import app.util2.setOnClick
import app.util2.show
import com.google.android.material.appbar.AppBarLayout
import com.syderix.core.model.CustomSpinner
import com.syderix.core.model.ProfilePhoto
import com.syderix.core.model.SwitchOption
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.response.ApiError
import com.syderix.core.network.response.GetTrackingPausedAccountResponse
import com.syderix.core.network.response.TrackResponse
import com.syderix.core.network.response.UntrackResponse
import com.syderix.core.util.ApplicationLifecycleObserver
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.databinding.ActivityAccuoutDetailsBinding
import com.zenlador.app.util.MultiSwitch
import kotlin.jvm.internal.Ref
import notificationsettings.NotificationSettingsFragment
import repository.ResourceObserver
import subscription.SubscriptionStatus

/**
 * The details of one tracked account, the one it was started for (startForAccount): its name and
 * last seen in the toolbar (kept live by push events), its photos and profile fields, the ⋮ menu
 * (about, open the profile in its messenger, remove), a bell for the account's notifications, and
 * two tabs, the status updates and the profile changes. A paused account's tabs show its paused
 * notice instead.
 */
class AccountDetailsActivity : PasscodeBaseActivity() {

    lateinit var trackedAccount: TrackedAccount
    lateinit var userManager: SubscriptionStatus
    lateinit var prefsHelper: AppPreferences
    lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var viewModel: AccountDetailsViewModel
    lateinit var binding: ActivityAccuoutDetailsBinding

    /** Whether tracking of the account is paused, as the caller saw it. */
    var isTrackingPaused = false
    val photos = ArrayList<ProfilePhoto>()
    val attributes = ArrayList<TrackedAccount.Attr>()
    lateinit var photosAdapter: ProfilePhotosAdapter

    /** The app bar's last vertical offset (OffsetChangedListener). */
    val lastScrollOffset = Ref.IntRef()

    /** The subtitle's colour while the account is online. */
    val onlineColorRes = R.color.main_green

    override fun getLifecycleObserver() = applicationLifecycleObserver

    override fun getPasscodeManager(): AppPreferences = prefsHelper

    override fun injectDependencies() {
        val component = MyApplication.appComponent
        prefsHelper = component.appPreferencesProvider.get()
        userManager = component.subscriptionStatusProvider.get()
        applicationLifecycleObserver = component.lifecycleObserverProvider.get()
        viewModelFactory = component.viewModelFactoryProvider.get()
        analyticsHelper = component.analyticsHelperProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started without an account there is nothing to show.
        val account = intent.getSerializableExtra(EXTRA_ACCOUNT) as? TrackedAccount
        if (account != null) {
            trackedAccount = account
            isTrackingPaused = intent.getBooleanExtra(EXTRA_PAUSED, account.is_tracking_paused)
        }
        super.onCreate(savedInstanceState)
        if (account == null) {
            finish()
            return
        }
        val root = layoutInflater.inflate(R.layout.activity_accuout_details, null)
        binding = ActivityAccuoutDetailsBinding.bind(root)
        setContentView(root)
    }

    override fun initData() {
        if (!::trackedAccount.isInitialized) return
        viewModel = ViewModelProvider(this, viewModelFactory)[AccountDetailsViewModel::class.java]
        viewModel.trackedAccount = trackedAccount
    }

    override fun setupToolbar() {
        if (!::trackedAccount.isInitialized) return
        val name = trackedAccount.preferred_name ?: trackedAccount.username ?: trackedAccount.phone_number
        (findCachedView(R.id.toolbar_txtTitle) as AppCompatTextView?)?.text = name
        (findCachedView(R.id.toolbar_txtSubTitle) as AppCompatTextView?)?.text =
            trackedAccount.lastSeenString(resources)
    }

    override fun hasLeftButton(): Boolean = true

    override fun bellIconRes(): Int =
        if (trackedAccount.all_notifs_muted) R.drawable.svg_bell_disabled_white else R.drawable.svg_bell_enabled_white

    /** The bell opens the account's notification settings. */
    override fun muteAllAction(): (() -> Unit) = {
        analyticsHelper.trackDetailsNotifSetting()
        NotificationSettingsFragment.newInstance(trackedAccount).show(supportFragmentManager, NotificationSettingsFragment.TAG)
    }

    override fun setupViews() {
        if (!::trackedAccount.isInitialized) return
        super.setupViews()
        setupMenu()
        photosAdapter = ProfilePhotosAdapter(this, false, photos, { AccountDetailsPhotoListener(this).onPhotoSelected(it) }) {
            viewModel.loadTrackedAccountDetails(photos.lastOrNull()?.id ?: 0L, trackedAccount, true)
        }
        findViewById<RecyclerView>(R.id.act_accountDetails_rclImages).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = photosAdapter
        }
        findViewById<RecyclerView>(R.id.act_accountDetails_rclInfoFields).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = InfoFieldsAdapter(context, attributes, this@AccountDetailsActivity)
        }
        findViewById<AppBarLayout>(R.id.act_accountDetails_appbar)
            .addOnOffsetChangedListener(OffsetChangedListener(this, lastScrollOffset))
        findViewById<ViewPager2>(R.id.act_accountDetails_lytScrollable).apply {
            isUserInputEnabled = false
            adapter = AccountPagerAdapter(
                this@AccountDetailsActivity, trackedAccount.telegram_id, trackedAccount,
                AccountDetailsPhotoListener(this@AccountDetailsActivity), trackedAccount.status_needs_to_be_confirmed
            )
        }
        findViewById<MultiSwitch>(R.id.act_accountDetails_switchPager).apply {
            setOptions(listOf(SwitchOption(0, getString(R.string.status_updates)), SwitchOption(1, getString(R.string.profile_changes))))
            setSelectedOptionTextColor(ContextCompat.getColor(context, R.color.background))
            setOptionsTextColor(Color.parseColor("#b5b5b5"))
            setOnOptionSelected { option ->
                analyticsHelper.trackDetailsTabSwitch(option.title)
                post(DispatchTask(option.value, 3, this@AccountDetailsActivity))
            }
        }
        viewModel.checkHint(AccountDetailsActivity::class.java.simpleName + ".")
    }

    /** The ⋮ menu: its icon opens the spinner, whose rows report their entry. */
    private fun setupMenu() {
        val spinner = findViewById<Spinner>(R.id.spinner_dots)
        val items = arrayListOf(
            CustomSpinner(CustomSpinner.ABOUT_ID, getString(R.string.about), ContextCompat.getColor(this, R.color.main_black), R.drawable.ic_bio_blue),
            CustomSpinner(CustomSpinner.OPEN_PROFILE_ID, getString(R.string.open_profile_title), ContextCompat.getColor(this, R.color.main_black), R.drawable.ic_username),
            CustomSpinner(CustomSpinner.REMOVE_ID, getString(R.string.remove), ContextCompat.getColor(this, R.color.main_red), R.drawable.svg_trash)
        )
        spinner.adapter = SpinnerAboutAdapter(this, items, SpinnerSelectionHandler(spinner, this))
        // The spinner only anchors its drop-down at the ⋮ icon; its own row stays out of sight.
        spinner.layoutParams.width = 1
        spinner.dropDownWidth = dpToPx(200f).toInt()
        findViewById<View>(R.id.toolbar_lyt_about).show()
        findViewById<ImageView>(R.id.image_spinner_dropDown).apply {
            setImageResource(R.drawable.ic_more_dots)
            contentDescription = getString(R.string.more_options)
            setOnClick(SpinnerOpenHandler(this@AccountDetailsActivity))
        }
    }

    override fun setupObservers() {
        if (!::trackedAccount.isInitialized) return
        viewModel.title.observe(this, AccountDetailsObserver(this, 0))
        viewModel.hintSeen.observe(this, AccountDetailsObserver(this, 1))
        userManager.status.asLiveData().observe(this, AccountDetailsObserver(this, 2))
        viewModel.pushEvent.observe(this, AccountDetailsObserver(this, 3))
        viewModel.accountDetails.observe(this, object : ResourceObserver<TrackedAccount>() {
            override fun onLoading(data: TrackedAccount?) = ScreenTracker.Analytics.showLoadingNonCancelable(this@AccountDetailsActivity, LOADING_DETAILS)

            override fun onApiError(error: ApiError, data: TrackedAccount?) {
                ScreenTracker.Analytics.hideLoading(this@AccountDetailsActivity, LOADING_DETAILS)
                AlertDialogFragment.AlertFactory.createApiErrorAlert(
                    error, this@AccountDetailsActivity, supportFragmentManager,
                    retryAction = StartTrackingAction(this@AccountDetailsActivity),
                    defaultAction = DismissAndFinishA(this@AccountDetailsActivity)
                ).show(supportFragmentManager, getString(R.string.server_error_tag))
            }

            override fun onSuccess(data: TrackedAccount?) {
                ScreenTracker.Analytics.hideLoading(this@AccountDetailsActivity, LOADING_DETAILS)
                data?.let { showDetails(it) }
            }
        })
        viewModel.pausedTrackingDetails.observe(this, object : ResourceObserver<GetTrackingPausedAccountResponse>() {
            override fun onLoading(data: GetTrackingPausedAccountResponse?) = ScreenTracker.Analytics.showLoadingNonCancelable(this@AccountDetailsActivity, LOADING_DETAILS)

            override fun onApiError(error: ApiError, data: GetTrackingPausedAccountResponse?) {
                ScreenTracker.Analytics.hideLoading(this@AccountDetailsActivity, LOADING_DETAILS)
                AlertDialogFragment.AlertFactory.createApiErrorAlert(
                    error, this@AccountDetailsActivity, supportFragmentManager,
                    retryAction = DeleteTrackedAccountAction(this@AccountDetailsActivity),
                    defaultAction = DismissAndFinishB(this@AccountDetailsActivity)
                ).show(supportFragmentManager, getString(R.string.server_error_tag))
            }

            override fun onSuccess(data: GetTrackingPausedAccountResponse?) =
                ScreenTracker.Analytics.hideLoading(this@AccountDetailsActivity, LOADING_DETAILS)
        })
        viewModel.resultObject.observe(this, object : ResourceObserver<UntrackResponse>() {
            override fun onLoading(data: UntrackResponse?) = ScreenTracker.Analytics.showLoadingNonCancelable(this@AccountDetailsActivity, LOADING_CHANGE)

            override fun onApiError(error: ApiError, data: UntrackResponse?) = showChangeError(error)

            override fun onSuccess(data: UntrackResponse?) {
                ScreenTracker.Analytics.hideLoading(this@AccountDetailsActivity, LOADING_CHANGE)
                finish()
            }
        })
        viewModel.trackResult.observe(this, object : ResourceObserver<TrackResponse>() {
            override fun onLoading(data: TrackResponse?) = ScreenTracker.Analytics.showLoadingNonCancelable(this@AccountDetailsActivity, LOADING_CHANGE)

            override fun onApiError(error: ApiError, data: TrackResponse?) = showChangeError(error)

            // Tracked again: the screen opens afresh for the account, no longer paused.
            override fun onSuccess(data: TrackResponse?) {
                ScreenTracker.Analytics.hideLoading(this@AccountDetailsActivity, LOADING_CHANGE)
                finish()
                startForAccount(this@AccountDetailsActivity, data?.account ?: trackedAccount, false)
            }
        })
    }

    private fun showChangeError(error: ApiError) {
        ScreenTracker.Analytics.hideLoading(this, LOADING_CHANGE)
        AlertDialogFragment.AlertFactory.createApiErrorAlert(error, this, supportFragmentManager, defaultAction = DismissDialog)
            .show(supportFragmentManager, getString(R.string.server_error_tag))
    }

    /** Shows the account's photos (after those shown, when more were asked for) and fields. */
    private fun showDetails(account: TrackedAccount) {
        val morePhotos = viewModel.photosFrom != 0L
        if (!morePhotos) photos.clear()
        photos.addAll(account.profile_photos.orEmpty())
        val photoCount = account.user_attrs?.firstOrNull { it.type == TrackedAccount.ATTR_PUBLIC_PROFILE_COUNT }?.value?.toIntOrNull() ?: photos.size
        photosAdapter.complete = photos.size >= photoCount
        photosAdapter.notifyDataSetChanged()
        val rclImages = findViewById<RecyclerView>(R.id.act_accountDetails_rclImages)
        // The strip's first photo is centred once; later loads keep that padding.
        if (rclImages.itemDecorationCount == 0) rclImages.post(ScrollCenterRunnable(rclImages.layoutManager as LinearLayoutManager, rclImages, 0))
        val noPhoto = findViewById<View>(R.id.act_accountDetails_lytNoProfilePhoto)
        if (photos.isEmpty()) noPhoto.show() else noPhoto.hide()
        findViewById<AppCompatTextView>(R.id.act_accountDetails_txtPhotoCount).text =
            resources.getQuantityString(R.plurals.photos_count, photoCount, photoCount)
        val deleted = photos.count { it.is_deleted }
        findViewById<AppCompatTextView>(R.id.act_accountDetails_txtPhotoDeleted).text = getString(R.string.deleted_photos_count, deleted)
        attributes.clear()
        attributes.addAll(account.user_attrs.orEmpty().filter { it.type != TrackedAccount.ATTR_PUBLIC_PROFILE_COUNT })
        findViewById<RecyclerView>(R.id.act_accountDetails_rclInfoFields).adapter?.notifyDataSetChanged()
    }

    /**
     * Loads the account again, after the user's plan changed: a paused account's paused details,
     * else its details, without the loading dialog when silent.
     */
    fun refreshSubscription(silent: Boolean) {
        if (isTrackingPaused) viewModel.getPausedTrackingUserDetails(trackedAccount)
        else viewModel.loadTrackedAccountDetails(0L, trackedAccount, silent)
    }

    /**
     * A photo of the strip or of a photo event opens the gallery at it; a user without a plan is
     * asked for one.
     */
    class AccountDetailsPhotoListener(private val activity: AccountDetailsActivity) : PhotoListener {
        override fun onPhotoSelected(photo: ProfilePhoto) {
            val state = activity.userManager.status.value
            if (state != SubscriptionStatus.State.SUBSCRIBED && state != SubscriptionStatus.State.TRIAL) {
                return ProfilePhotoUpdateAction(activity)(photo)
            }
            activity.analyticsHelper.trackDetailsGallery(activity.photos.size.toString(), activity.photos.count { it.is_deleted }.toString())
            GalleryFragment.newInstance(activity.photos, maxOf(0, activity.photos.indexOf(photo)))
                .show(activity.supportFragmentManager, GalleryFragment::class.java.simpleName)
        }
    }

    companion object {
        private const val EXTRA_ACCOUNT = "account"
        private const val EXTRA_PAUSED = "is_tracking_paused"
        private const val LOADING_DETAILS = "AccountDetails"
        private const val LOADING_CHANGE = "AccountChange"

        /** Opens the details of account; paused says whether its tracking is paused. */
        fun startForAccount(activity: Activity, account: TrackedAccount, paused: Boolean) {
            val intent = Intent(activity, AccountDetailsActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, account)
            intent.putExtra(EXTRA_PAUSED, paused)
            activity.startActivity(intent)
        }

        /**
         * A paused account's details need a subscription: opens the subscriptions screen for the
         * user, which closes after a purchase when closeAfterPurchase is set.
         */
        fun startForUser(activity: Activity, userManager: SubscriptionStatus, closeAfterPurchase: Boolean) {
            AccountDetailsNavigator.navigate(activity, userManager, closeAfterPurchase)
        }
    }

    object AccountDetailsNavigator {
        // A paused account needs a plan: the subscriptions screen opens.
        fun navigate(activity: Activity, userManager: SubscriptionStatus, closeAfterPurchase: Boolean) {
            ManageSubscriptionsActivity.Starter.start(activity, closeAfterPurchase)
        }
    }
}
