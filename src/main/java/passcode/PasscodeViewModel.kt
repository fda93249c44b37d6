/*
 * Holds the passcode screen's subscription state and passcode results for its activity. init marks
 * the entry Idle and starts collecting subscription status; each known state updates currentState
 * and stateLiveData, and Unknown is skipped. processEncodedPasscode stores the new passcode,
 * clears the error, resets the entry and then publishes the passcode.
 */
package passcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.AppPreferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import subscription.SubscriptionStatus

class PasscodeViewModel(
    private val userManager: SubscriptionStatus,
    val prefsHelper: AppPreferences
) : ViewModel() {

    val stateLiveData = MutableLiveData<SubscriptionStatus.State>()
    val eventLiveData = MutableLiveData<PasscodeEvent<*>>()

    val errorMessage = MutableLiveData<String>()

    /** The passcode just stored: the encoded one when set, empty when turned off. */
    val passcodeLiveData = MutableLiveData<String>()

    /**
     * Starts as Unknown and keeps the last known state, so it stays Unknown until the first known
     * status arrives.
     */
    var currentState: SubscriptionStatus.State = SubscriptionStatus.State.Unknown
    var pendingPasscode: String = ""

    init {
        eventLiveData.value = PasscodeEvent.Idle
        initSubscriptionState()
    }

    fun initSubscriptionState() {
        viewModelScope.launch {
            userManager.status.collect(SubscriptionStateCollector(this@PasscodeViewModel))
        }
    }

    /** Drops a half-entered passcode and starts the entry over. */
    fun cancel() {
        pendingPasscode = ""
        eventLiveData.value = PasscodeEvent.Idle
    }

    /** Stores the encoded passcode as the new one, then resets the entry. */
    fun processEncodedPasscode(encodedPasscode: String) {
        prefsHelper.setPasscode(encodedPasscode)
        errorMessage.value = ""
        cancel()
        // Published last, after the error is cleared and the entry reset.
        passcodeLiveData.value = encodedPasscode
    }

    private class SubscriptionStateCollector(
        private val viewModel: PasscodeViewModel
    ) : FlowCollector<SubscriptionStatus.State> {
        override suspend fun emit(value: SubscriptionStatus.State) {
            // Unknown is dropped, so a known state is never replaced by Unknown.
            if (value != SubscriptionStatus.State.Unknown) {
                viewModel.currentState = value
                viewModel.stateLiveData.value = value
            }
        }
    }

    /**
     * The type argument gives each event's payload type: Any for Idle, String for a retype and
     * Boolean for creation.
     */
    sealed class PasscodeEvent<T> {

        object Idle : PasscodeEvent<Any>()

        data class RetypeAttempt(val lastPasscode: String) : PasscodeEvent<String>()
        data class CreatePasscode(
            val create: Boolean,
            val passcode: String
        ) : PasscodeEvent<Boolean>()
    }
}
