package com.zenlador.app.view.addToTrack.wa

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.addcontact.AddByPhoneFragment
import app.addcontact.AddToTrackViewModel
import app.alert.AlertDialogFragment
import app.dispatch2.CallbackObserver
import app.util2.setGone
import app.util2.setOnClickAction
import app.util2.setVisible
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.hbb20.CountryCodePicker
import com.syderix.core.network.response.ApiError
import com.zenlador.app.R
import kotlinx.coroutines.launch

/**
 * Adds a WhatsApp account: the number (typed, picked from the contacts, or the "name" argument when
 * "isPhone"), checked by the backend, which sends it a one-time code; then the code, whose check
 * tracks the number. The tracked account goes to the add flow, which closes; a wrong code shows
 * the backend's error under the code.
 */
class ReviewOtpFragment : AddByPhoneFragment() {

    private val args by lazy(ReviewOtpFragmentArgumentsProvider(this))
    private var checkedNumber = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        inflater.inflate(R.layout.fragment_add_to_track_whatsapp_method, root, true)
        inflater.inflate(R.layout.fragment_add_to_track_wa_otp, root, true).let { setGone(it.findViewById(R.id.otp_page)) }
        setGone(root.findViewById(R.id.frg_addByMethod_txtAtSign))
        root.findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput).apply {
            setHint(R.string.phone_number)
            inputType = InputType.TYPE_CLASS_PHONE
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = args.getString("name").orEmpty()
        if (args.getBoolean("isPhone") && name.isNotEmpty()) setNumber(name)
        view.findViewById<View>(R.id.button_track).setOnClickAction { checkNumber() }
        view.findViewById<View>(R.id.frg_addByMethod_txtNext).setOnClickAction { verifyCode() }
        // A new code ends the last check: its error goes and Track can be tapped again.
        view.findViewById<AppCompatEditText>(R.id.otp_view).doAfterTextChanged {
            setGone(findCachedViewById(R.id.error_txt))
            setLoading(false)
        }
    }

    /** Sends a valid number to the backend, which sends it a code; an invalid one shows the error and sends nothing. */
    private fun checkNumber() {
        hideError()
        val typed = countryCodeText + number
        val parsed = logicController.parseNumber(typed)
        if (number.isEmpty() || parsed == null || !PhoneNumberUtil.getInstance().isValidNumber(parsed)) return showError(typed)
        checkedNumber = "+" + parsed.countryCode + parsed.nationalNumber
        setLoading(true)
        viewModel.viewModelScope.launch {
            val result = viewModel.checkWaNumber(checkedNumber)
            if (view == null) return@launch
            setLoading(false)
            if (result.isSuccess()) {
                setGone(findCachedViewById(R.id.container))
                setVisible(findCachedViewById(R.id.otp_page))
            } else {
                AlertDialogFragment.createApiErrorAlert(result.apiError ?: ApiError(result.message, null), activity, childFragmentManager, this@ReviewOtpFragment)
                    .show(childFragmentManager, getString(R.string.server_error_tag))
            }
        }
    }

    /** Checks the code through a task whose result hands the tracked account to the add flow. */
    private fun verifyCode() {
        val code = (findCachedViewById(R.id.otp_view) as AppCompatEditText).text.toString().trim()
        setLoading(true)
        val check = TaskCompletionSource<Any?>()
        check.task.addOnCompleteListener(CallbackObserver(this, REVIEW_OTP))
        viewModel.viewModelScope.launch {
            val result = viewModel.verifyWaOtp(checkedNumber, code)
            if (result.isSuccess()) {
                val handOn: () -> Unit = {
                    ViewModelProvider(requireActivity(), viewModelFactory)[AddToTrackViewModel::class.java].trackResult.value = result
                }
                check.setResult(handOn)
            } else {
                check.setException(Exception(result.message ?: getString(R.string.unknown_error)))
            }
        }
    }

    /** Shows the progress row in place of the buttons while a request runs. */
    fun setLoading(loading: Boolean) {
        if (view == null) return
        if (loading) setVisible(findCachedViewById(R.id.review_loading)) else setGone(findCachedViewById(R.id.review_loading))
        findCachedViewById(R.id.button_track)?.isEnabled = !loading
        findCachedViewById(R.id.frg_addByMethod_txtNext)?.isEnabled = !loading
    }

    override fun selectRegion(expectedRegion: String) = setRegionWithLock(expectedRegion, false)

    override fun setRegionWithLock(expectedRegion: String, lock: Boolean) {
        setRegion(expectedRegion)
        requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp).setCcpClickable(!lock)
    }

    companion object {
        private const val REVIEW_OTP = 4
    }
}
