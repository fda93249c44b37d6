package accountdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.observable.NotificationObservable
import app.observable.ObserverWrapper
import app.preferences.AppPreferences
import app.util2.launchWithErrorHandler
import com.syderix.core.model.PushEvent
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.response.ConfigsResponse
import com.syderix.core.network.response.GetStatusLogResponse
import com.syderix.core.network.response.GetTrackingPausedAccountResponse
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.syderix.core.network.response.GetUserProfileEventsResponse
import com.syderix.core.network.response.TrackResponse
import com.syderix.core.network.response.UntrackResponse
import network.auth.DataResource
import repository.UserRepository

/**
 * The account-details screen's data, shared by the screen and its tabs: the account with its
 * photos and fields, the details of a paused account, the pages of profile events, the status
 * log with its ongoing session's timer, and the results of untracking and of tracking again. Push events about the account are handed on.
 */
class AccountDetailsViewModel(
    val userRepository: UserRepository,
    val prefsHelper: AppPreferences,
    notificationObservable: NotificationObservable<PushEvent>
) : ViewModel() {

    /** The account the screen shows, as its details last came. */
    var trackedAccount: TrackedAccount? = null
    val accountDetails = MutableLiveData<DataResource<TrackedAccount>>()
    /** The photo the last details load asked for the photos after (0: from the first). */
    var photosFrom = 0L
    /** The account's name, as its details last gave it. */
    val title = MutableLiveData<String>()
    val pausedTrackingDetails = MutableLiveData<DataResource<GetTrackingPausedAccountResponse>>()
    val profileEvents = MutableLiveData<DataResource<GetUserProfileEventsResponse>>()
    /** The untrack's result (UnTrackCoroutine). */
    val resultObject = MutableLiveData<DataResource<UntrackResponse>>()
    val trackResult = MutableLiveData<DataResource<TrackResponse>>()
    val pushEvent = MutableLiveData<PushEvent>()
    val statusLog = MutableLiveData<DataResource<GetStatusLogResponse>>()
    /** When the ongoing session in the status tab's window began; null without one. */
    var tabOpenedAt: Date? = null
    /** Ticks once a second while an ongoing session shows (its timer). */
    val ticker = MutableLiveData<Long>()
    private var tickerJob: Job? = null
    /** Whether the notifications hint was seen before. */
    val hintSeen = MutableLiveData<Boolean>()

    /** When the last tap ended, and whether the one before came less than 300 ms earlier. */
    var lastTapTime = 0L
    var tappedRecently = false
    /** How many double taps (a tap while tappedRecently) there were. */
    val doubleTaps = MutableLiveData(0)

    init {
        notificationObservable.subscribe(ObserverWrapper { event: PushEvent ->
            if (event.data() == trackedAccount) pushEvent.value = event
        })
    }

    fun getConfigs(): ConfigsResponse = prefsHelper.getConfigs()

    /** Posts whether the hint under key was seen before (AccountDetailsObserver marks it seen). */
    fun checkHint(key: String) {
        hintSeen.value = prefsHelper.isSeen(key)
    }

    fun handleTap() {
        if (tappedRecently) doubleTaps.value = (doubleTaps.value ?: 0) + 1
    }

    /**
     * Loads the account's details with its photos after fromPhotoId (0 for the first ones); a
     * silent load posts no loading state.
     */
    fun loadTrackedAccountDetails(fromPhotoId: Long, account: TrackedAccount, silent: Boolean) {
        trackedAccount = account
        photosFrom = fromPhotoId
        if (!silent) accountDetails.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(accountDetails) {
            val result = userRepository.getTrackedAccountDetails(account, fromPhotoId)
            result.data?.preferred_name?.let { title.postValue(it) }
            accountDetails.postValue(result)
        }
    }

    fun getPausedTrackingUserDetails(account: TrackedAccount) {
        trackedAccount = account
        pausedTrackingDetails.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(pausedTrackingDetails) {
            pausedTrackingDetails.postValue(userRepository.getPausedTrackingUserDetails(account))
        }
    }

    /** Loads page page (from 0) of the account's profile events. */
    fun getProfileEvents(page: Int, telegramId: Long, realtimeUpdate: Boolean) {
        profileEvents.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(profileEvents) {
            profileEvents.postValue(userRepository.getProfileEvents(telegramId, page, realtimeUpdate))
        }
    }

    /** Loads the account's online sessions between from and to (epoch seconds). */
    fun getStatusLog(account: TrackedAccount, from: Long, to: Long) {
        statusLog.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(statusLog) {
            statusLog.postValue(userRepository.getStatusLog(account, from, to))
        }
    }

    fun startTicker() {
        if (tickerJob?.isActive == true) return
        tickerJob = viewModelScope.launch {
            while (isActive) {
                ticker.value = System.currentTimeMillis()
                delay(1000)
            }
        }
    }

    /** Tracks a paused account again. */
    fun trackUser(telegramId: Long, preferredName: String) {
        trackResult.value = DataResource.loading(null)
        viewModelScope.launchWithErrorHandler(trackResult) {
            trackResult.postValue(userRepository.trackUser(telegramId, preferredName))
        }
    }
}
