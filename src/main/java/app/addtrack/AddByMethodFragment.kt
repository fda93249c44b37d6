package app.addtrack

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import app.addcontact.AddByPhoneFragment
import app.alert.AlertDialogFragment
import app.lookup.profile.ProfileSummaryFragment
import app.util2.setOnClickAction
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.hbb20.CountryCodePicker
import com.syderix.core.network.response.ApiError
import com.zenlador.app.R
import network.auth.ResourceStatus

/**
 * A page of the Telegram add screen: by phone number (country picker, calling code, number and the
 * contacts picker) or by username ("@" and the name), as ARG_BY_PHONE says. Next looks the account
 * up, after checking what was typed; the account found opens the lookup summary.
 */
class AddByMethodFragment : AddByPhoneFragment() {

    private val byPhone get() = requireArguments().getBoolean(ARG_BY_PHONE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_to_track_telegram_by_specific_method, container, false)
        val phoneViews = listOf(R.id.frg_addByMethod_ccp, R.id.frg_addByMethod_txtAtCountryCode, R.id.frg_addByMethod_imgContact)
        phoneViews.forEach { view.findViewById<View>(it).visibility = if (byPhone) View.VISIBLE else View.GONE }
        view.findViewById<View>(R.id.frg_addByMethod_txtAtSign).visibility = if (byPhone) View.GONE else View.VISIBLE
        view.findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput).apply {
            setHint(if (byPhone) R.string.phone_number else R.string.username)
            inputType = if (byPhone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.frg_addByMethod_txtNext).setOnClickAction { next() }
    }

    /** Looks up the typed account; an empty username asks for one, an invalid number shows the error. */
    private fun next() {
        hideError()
        if (!byPhone) {
            val username = requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput).text.toString().trim()
            if (username.isEmpty()) return showUsernameDialog()
            analyticsHelper.trackFindNext("by_username", true)
            viewModel.lookupByUsername(username)
            return
        }
        val typed = countryCodeText + number
        val parsed = logicController.parseNumber(typed)
        if (number.isEmpty() || parsed == null || !PhoneNumberUtil.getInstance().isValidNumber(parsed)) return showError(typed)
        analyticsHelper.trackFindNext("by_phonenumber", true)
        viewModel.lookupByPhone("+" + parsed.countryCode + parsed.nationalNumber)
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.lookupResult.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> ProfileSummaryFragment.newInstance(result.data!!)
                    .show(parentFragmentManager, ProfileSummaryFragment.TAG)
                ResourceStatus.ERROR -> {
                    analyticsHelper.trackFindFailed(result.message ?: "")
                    AlertDialogFragment.createApiErrorAlert(result.apiError ?: ApiError(result.message, null),
                        activity, childFragmentManager, this).show(childFragmentManager, getString(R.string.server_error_tag))
                }
                else -> {}
            }
        }
    }

    override fun selectRegion(expectedRegion: String) = setRegionWithLock(expectedRegion, false)

    /** Shows the region in the picker; a locked picker cannot be changed by tapping it. */
    override fun setRegionWithLock(expectedRegion: String, lock: Boolean) {
        setRegion(expectedRegion)
        requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp).setCcpClickable(!lock)
    }

    companion object {
        private const val ARG_BY_PHONE = "ARG_BY_PHONE"

        fun newInstance(byPhone: Boolean) = AddByMethodFragment().apply { arguments = bundleOf(ARG_BY_PHONE to byPhone) }
    }
}
