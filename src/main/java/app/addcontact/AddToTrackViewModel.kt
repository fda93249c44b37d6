package app.addcontact

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.response.TrackResponse
import kotlinx.coroutines.launch
import network.auth.DataResource
import repository.UserRepository
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared by the add-to-track screens (scoped to the host activity): the name the flow was opened
 * with, handed on once, and the answer that closes the flow. Each add page also keeps its own, for
 * its lookups.
 */
class AddToTrackViewModel(private val userRepository: UserRepository) : ViewModel() {

    /** The name the add-to-track dialog was opened with, until a screen takes it. */
    var pendingName: String? = null

    /** (error, name): whether the pending name is no username, and the name itself. */
    val pendingHint = OnceLiveData<Pair<Boolean, String>>()

    /** A checked username for the username page to show. */
    val showUsernameHint = OnceLiveData<String>()

    /** The answer to the last add request (the looked-up account tracked, or a WA number); closes the flow on success. */
    val trackResult = MutableLiveData<DataResource<TrackResponse>>()

    /** The account the last lookup found, for the lookup summary; LOADING while it runs. */
    val lookupResult = OnceLiveData<DataResource<TrackedAccount>>()

    fun lookupByUsername(username: String) = lookup { userRepository.lookupByUsername(username) }

    fun lookupByPhone(phoneNumber: String) = lookup { userRepository.lookupByPhone(phoneNumber) }

    private fun lookup(request: suspend () -> DataResource<TrackedAccount>) = viewModelScope.launch {
        lookupResult.value = DataResource.loading(null)
        lookupResult.value = answer(request)
    }

    /** Checks a WhatsApp number; the backend sends it a one-time code. */
    suspend fun checkWaNumber(phoneNumber: String) = answer { userRepository.checkWaNumber(phoneNumber) }

    /** Tracks the WhatsApp number once the backend confirms its code. */
    suspend fun verifyWaOtp(phoneNumber: String, otp: String) = answer { userRepository.verifyWaOtp(phoneNumber, otp) }

    /** The backend's answer, or the error of a request that did not reach it. */
    private suspend fun <T> answer(request: suspend () -> DataResource<T>): DataResource<T> = try {
        request()
    } catch (e: Exception) {
        DataResource.errorWithMessage(e.message)
    }

    /**
     * Hands each value to an observer once: a screen that observes again (its view recreated)
     * does not get the name it already acted on.
     */
    class OnceLiveData<T> : MutableLiveData<T>() {
        private val pending = AtomicBoolean(false)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
        }

        override fun setValue(value: T?) {
            pending.set(true)
            super.setValue(value)
        }
    }

    companion object {
        /** The tag the Telegram add screen (view.addToTrack.tg.AddToTrackFragment) passes. */
        private const val USERNAME_PAGE_TAG = "AddToTrackFragment"
        private val USERNAME = Regex("^@?[A-Za-z][A-Za-z0-9_]{4,31}$")

        /**
         * Hands the pending name to the screen named by tag: the username page gets it as a hint;
         * any other screen learns whether it is a username (pendingHint), so it can move on to the
         * username page or stay. The name is handed on once.
         */
        fun launchUsernameHintCheck(viewModel: AddToTrackViewModel, tag: String?) {
            val name = viewModel.pendingName?.trim()
            if (name.isNullOrEmpty()) return
            if (tag == USERNAME_PAGE_TAG) {
                viewModel.pendingName = null
                if (USERNAME.matches(name)) viewModel.showUsernameHint.value = name.removePrefix("@")
            } else {
                viewModel.pendingHint.value = Pair(!USERNAME.matches(name), name)
                if (!USERNAME.matches(name)) viewModel.pendingName = null
            }
        }
    }
}
