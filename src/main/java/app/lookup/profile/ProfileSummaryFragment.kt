package app.lookup.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.alert.BaseFragment
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The profile-lookup result screen. The looked-up account comes in the arguments (its telegram id
 * under ARG_TELEGRAM_ID, its name under ARG_USER_NAME); tracking it posts the backend's answer to
 * the view model's userInfoLiveData.
 */
class ProfileSummaryFragment : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ProfileSummaryViewModel

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
        viewModel = ViewModelProvider(this, viewModelFactory)[ProfileSummaryViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_profile_summary, container, false)
    }

    /** Starts tracking the looked-up account; withRetry asks again when the backend says to retry. */
    fun trackAccount(withRetry: Boolean) {
        val userId = requireArguments().getLong(ARG_TELEGRAM_ID)
        val userName = requireArguments().getString(ARG_USER_NAME) ?: ""
        val track: suspend (CoroutineScope) -> Unit = if (withRetry) TrackUserWithRetryCoroutine(viewModel, userId, userName)
        else TrackUserCoroutine(viewModel, userId, userName)
        viewModel.viewModelScope.launch(block = track)
    }

    companion object {
        const val ARG_TELEGRAM_ID = "ARG_TELEGRAM_ID"
        const val ARG_USER_NAME = "ARG_USER_NAME"
    }
}
