package app.lookup.profile

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addcontact.AddToTrackViewModel
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.analytics.AnalyticsHelper
import app.ui.BalloonFactory
import app.util2.InputMethodHelper
import app.util2.hide
import app.util2.setOnClickAction
import app.util2.show
import com.skydoves.balloon.ArrowOrientation
import com.squareup.picasso.Picasso
import com.syderix.core.model.TrackedAccount
import com.syderix.core.network.response.TrackResponse
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.auth.DataResource
import network.auth.ResourceStatus
import notificationsettings.EditorActionListener

/**
 * The lookup summary: the account a lookup found (ARG_USER) with its photo, last seen and public
 * fields, a title the user may rename it under, and "Add to track list", which tracks it under that
 * name. A tracked account is handed to the add flow (its activity's AddToTrackViewModel), which
 * closes; an error shows the backend's alert, whose retry tracks again.
 */
class ProfileSummaryFragment : BaseDialogFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ProfileSummaryViewModel
    lateinit var analyticsHelper: AnalyticsHelper
    val inputHelper: Lazy<InputMethodHelper> = lazy(NewInstanceFactory)

    override fun getLayoutRes() = R.layout.fragment_profile_summary

    override fun onInit() {
        val component = MyApplication.appComponent
        viewModelFactory = component.viewModelFactoryProvider.get()
        analyticsHelper = component.analyticsHelperProvider.get()
        viewModel = ViewModelProvider(this, viewModelFactory)[ProfileSummaryViewModel::class.java]
    }

    fun getUser(): TrackedAccount = requireArguments().getSerializable(ARG_USER) as TrackedAccount

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = getUser()
        val title = findCachedView(R.id.frg_profileSummary_txtTitle) as AppCompatEditText
        title.setText(user.preferred_name ?: user.full_name ?: user.username ?: user.phone_number)
        title.setOnEditorActionListener(EditorActionListener(this, 1))
        findCachedView(R.id.frg_profileSummary_imgEdit)!!.setOnClickAction {
            analyticsHelper.trackLookupNameEdit()
            title.requestFocus()
            title.setSelection(title.text?.length ?: 0)
        }
        (findCachedView(R.id.frg_profileSummary_txtLastSeen) as AppCompatTextView).text = user.lastSeenString(resources)

        val photoUrl = user.current_profile_photo_url
        if (photoUrl.isNullOrEmpty()) {
            findCachedView(R.id.frg_profileSummary_imgAvatar).hide()
            findCachedView(R.id.frg_profileSummary_imgAvatar_noProfile).show()
        } else {
            findCachedView(R.id.frg_profileSummary_imgAvatar_noProfile).hide()
            Picasso.get().load(photoUrl).into(findCachedView(R.id.frg_profileSummary_imgAvatar) as AppCompatImageView)
        }
        (findCachedView(R.id.frg_profileSummary_txtPhotoCount) as AppCompatTextView).text =
            resources.getString(R.string.profile_summary_photo_count, photoCount())

        (findCachedView(R.id.frg_profileSummary_rclFields) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = FieldsListAdapter(requireContext(), user.user_attrs ?: arrayListOf(), viewLifecycleOwner,
                resources.configuration.locales[0].language, null)
        }

        findCachedView(R.id.frg_profileSummary_txtAddToTrackList)!!.setOnClickAction {
            analyticsHelper.trackLookupTrack(user.lastSeenString(resources), photoCount())
            trackAccount(true)
        }
        viewModel.viewModelScope.launch(block = EditNickNameHintCoroutine(viewModel, ProfileSummaryFragment::class.java.simpleName, "nickname"))
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.hintVisibleLiveData.observe(viewLifecycleOwner) { seen ->
            if (seen == false) {
                viewModel.prefsHelper.markSeen(ProfileSummaryFragment::class.java.simpleName + ".nickname")
                BalloonFactory.createBalloon(requireContext(), getString(R.string.profile_summary_nickname_hint),
                    viewLifecycleOwner, ArrowOrientation.TOP)
                    .showAlignBottom(findCachedView(R.id.frg_profileSummary_imgEdit)!!)
            }
        }
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { result ->
            val user = getUser()
            when (result?.status) {
                ResourceStatus.SUCCESS -> {
                    analyticsHelper.trackLookupSuccess(user.lastSeenString(resources), photoCount())
                    dismiss()
                    @Suppress("UNCHECKED_CAST")
                    ViewModelProvider(requireActivity(), viewModelFactory)[AddToTrackViewModel::class.java]
                        .trackResult.value = result as DataResource<TrackResponse>
                }
                ResourceStatus.ERROR -> {
                    analyticsHelper.trackLookupFailed(user.lastSeenString(resources), photoCount())
                    val apiError = result.apiError ?: com.syderix.core.network.response.ApiError(result.message, null)
                    AlertDialogFragment.createApiErrorAlert(apiError, activity, childFragmentManager, this,
                        retryAction = DismissAndClearFlagAction(this))
                        .show(childFragmentManager, getString(R.string.server_error_tag))
                }
                else -> {}
            }
        }
    }

    private fun photoCount(): String =
        getUser().user_attrs?.firstOrNull { it.type == TrackedAccount.ATTR_PUBLIC_PROFILE_COUNT }?.value ?: "0"

    /** Starts tracking the looked-up account under the title's name; withRetry asks again when the backend says to retry. */
    fun trackAccount(withRetry: Boolean) {
        val userId = getUser().telegram_id
        val userName = (findCachedView(R.id.frg_profileSummary_txtTitle) as AppCompatEditText).text.toString().trim()
        val track: suspend (CoroutineScope) -> Unit = if (withRetry) TrackUserWithRetryCoroutine(viewModel, userId, userName)
        else TrackUserCoroutine(viewModel, userId, userName)
        viewModel.viewModelScope.launch(block = track)
    }

    companion object {
        const val ARG_USER = "ARG_USER"
        const val TAG = "ProfileSummaryFragment"

        fun newInstance(user: TrackedAccount) = ProfileSummaryFragment().apply { arguments = bundleOf(ARG_USER to user) }
    }
}
