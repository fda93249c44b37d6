/*
 * Provides the shared screen logic for entering a contact either as a phone number with a country
 * calling code or as a username, and hands parsing to a PhoneNumberHelper built with this
 * fragment. onViewCreated wires the views: when the country picker is visible, the number field
 * and the calling-code field get watchers that parse what is typed or pasted and write the
 * national number and region back through the helper's view; otherwise a watcher only strips a
 * leading "@". The calling-code watcher records the previous text and cursor in beforeTextChanged,
 * and onTextChanged reads them back through previousCountryCode and cursorPosition. Each watcher
 * detaches itself while it rewrites text, so its own setText calls do not re-enter it. A number
 * picked from contacts is normalised and written through the helper's view.
 */
package app.addcontact

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.addtrack.PhoneNumberHelper
import app.alert.AlertDialogFragment
import app.alert.BaseFragment
import app.analytics.AnalyticsHelper
import app.country.CountryChangeListener
import app.tooltip.ClickListener
import app.util2.cleanNumber
import app.util2.isValidNumber
import app.util2.setGone
import app.util2.setOnClickAction
import app.util2.setVisible
import com.hbb20.CountryCodePicker
import com.syderix.core.model.DeviceConfig
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.home.HomeActivity
import javax.inject.Inject
import logging.Logger
import subscription.SubscriptionStatus

/**
 * Abstract because selectRegion and setRegionWithLock from AddByPhoneView are not implemented
 * here, so a concrete subclass must supply them.
 */
abstract class AddByPhoneFragment : BaseFragment(), AddByPhoneView {

    /**
     * Assigned in onInitViews, so it must not be read before that runs.
     */
    lateinit var viewModel: AddToTrackViewModel

    /**
     * Built in onCreate, which Android runs before onViewCreated attaches the watchers that call
     * it.
     */
    lateinit var logicController: PhoneNumberHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Cursor offset in the calling-code field, taken in beforeTextChanged; it stays -1 only until
     * that field first changes and is exposed as cursorPosition.
     */
    private var selectionStartBeforeChange = -1

    /**
     * Start offset of the latest calling-code edit, written by onTextChanged.
     */
    private var textStart = 0

    @Inject
    lateinit var deviceConfig: DeviceConfig

    override val previousCountryCode: String
        get() = lastCountryCodeText

    /**
     * Calling-code text as it was just before the latest edit; it is empty until the field first
     * changes.
     */
    private var lastCountryCodeText = ""

    override fun onClearRequested() {
        clearCountryFlag()
    }

    /**
     * Leaves the field holding just "+" with focus and the cursor after it, and blanks the flag
     * and country name as well.
     */
    override fun resetCountryCode() {
        clearCountryFlag()
        val edTxtCC = requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode)
        edTxtCC.setText("+")
        edTxtCC.requestFocus()
        edTxtCC.setSelection(edTxtCC.text.toString().length)
    }

    override fun setNumber(cleanedNumber: String) {
        val edTxtInput = requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput)
        edTxtInput.setText(cleanedNumber)
        try {
            // setSelection throws if the offset passes the text the field actually kept, for
            // example after an input filter shortens it; the failure is only printed and the
            // cursor stays where setText left it.
            edTxtInput.setSelection(cleanedNumber.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override val number: String
        get() {
            // Read fresh from the field through cleanNumber on every access, so it is never
            // cached.
            return cleanNumber(requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput).text.toString())
        }

    override fun showUsernameDialog() {
        val resources = resources
        // Reuses the generic something-went-wrong alert with the enter-username message and shows
        // it under the server-error tag.
        val dialog: AlertDialogFragment =
            AlertDialogFragment.createSomethingWentWrongAlert(
                resources, getString(R.string.enter_username_please)
            )
        dialog.show(childFragmentManager, getString(R.string.server_error_tag))
    }

    override fun onInit() {
        // Injection must run before viewModelFactory, deviceConfig or analyticsHelper is read.
        MyApplication.appComponent.inject(this)
    }

    override fun onInitViews() {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(AddToTrackViewModel::class.java)
        // Scopes the view model to this fragment and passes the concrete subclass's simple name to
        // the username hint check, not the name of this abstract class.
        AddToTrackViewModel.launchUsernameHintCheck(
            viewModel, this::class.java.simpleName
        )
    }

    /**
     * Selects the device's country in the picker and copies its "+code" into the calling-code
     * field. onViewCreated calls it after attaching the watchers, so this write passes through
     * countryCodeTextWatcher, which does nothing with text shorter than five characters, such as
     * "+44".
     */
    fun setupCountryPicker() {
        requireView().findViewById<CountryCodePicker?>(R.id.frg_addByMethod_ccp)?.setCountryForNameCode(
            deviceConfig.countryCode
        )
        requireView().findViewById<TextView?>(R.id.frg_addByMethod_txtAtCountryCode)?.setText(requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp).getSelectedCountryCodeWithPlus())
    }

    private var numberTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val edtInput = requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput)
            // Detached so the setText calls below do not re-enter this method; it is reattached at
            // the end.
            edtInput.removeTextChangedListener(this)

            // Drops one leading zero at once, so "0123" becomes "123"; the steps after this read
            // the number back through the helper's view rather than from s.
            if (s.toString().startsWith("0")) {
                requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput).setText(
                    s.toString().replaceFirst("0", "")
                )
            }

            var typedNumber = logicController.getViewHelper().number
            val code = logicController.getViewHelper().countryCodeText

            // Rewrites an international prefix to a single "+", so "+0044123" becomes "+44123".
            if (typedNumber.startsWith("00")) {
                typedNumber = typedNumber.replaceFirst("00", "+")
            } else if (typedNumber.startsWith("+00")) {
                typedNumber = typedNumber.replaceFirst("+00", "+")
            }

            // Parsing is tried only with a calling code present and more than three characters, so
            // "+44" alone is skipped but "+441" is tried.
            if (typedNumber.isNotBlank() && code.isNotBlank() && (typedNumber.startsWith("+") || typedNumber.startsWith(
                    "+00"
                ) || typedNumber.startsWith("00")) && typedNumber.length > 3
            ) {
                // A number with its own "+" is parsed as typed; otherwise the calling-code text is
                // put in front of it.
                val phoneNumber = when {
                    typedNumber.startsWith("+") -> {
                        logicController.parseNumber(typedNumber)
                    }

                    else -> {
                        logicController.parseNumber(code + typedNumber)
                    }
                }

                if (phoneNumber != null) {
                    // The parsed parts are rebuilt as "+<country code><national number>" for the
                    // region lookup, and resolveNumber then gives the validity flag and the region
                    // code.
                    val thatNumberRegion =
                        logicController.parseNumberRegion("+" + phoneNumber.countryCode + phoneNumber.nationalNumber)

                    val pair = logicController.resolveNumber(
                        thatNumberRegion
                    )
                    val isValid = pair.first
                    var regionCode = pair.second

                    // A valid number is split: the field keeps only the national number and the
                    // picker moves to the resolved region.
                    if (isValid) {
                        logicController.getViewHelper()
                            .setNumber(phoneNumber.nationalNumber.toString())
                        logicController.getViewHelper().setRegion(regionCode)
                    } else {
                        // Otherwise only the current calling code is cut from the typed text, so
                        // code "+44" with typed "+44123" leaves "123", and the picker is not
                        // changed.
                        if (typedNumber.startsWith("+") && typedNumber.contains(code)) {
                            logicController.getViewHelper().setNumber(typedNumber.replaceFirst(code, ""))
                        }
                    }
                }
            }

            edtInput.addTextChangedListener(this)
        }
    }

    override fun selectRegionDeferred(expectedRegion: String) {
        // Posts selectRegion to the picker's UI queue, so it runs after the current callback, such
        // as a text watcher, has returned; the picker view must exist.
        requireView().findViewById<CountryCodePicker?>(R.id.frg_addByMethod_ccp)!!.post(Runnable {
            selectRegion(
                expectedRegion
            )
        })
    }

    fun clearCountryFlag() {
        // Blanks only what the picker shows, its country name text and flag image; nothing here
        // changes the picker's selected country.
        val imageViewFlag = requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp)
            .imageViewFlag
        requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp)
            .getTextView_selectedCountry().text = ""
        imageViewFlag.setImageResource(R.drawable.empty_flag)
    }

    override fun setRegion(expectedRegion: String) {
        requireView().findViewById<CountryCodePicker>(R.id.frg_addByMethod_ccp)
            .setCountryForNameCode(expectedRegion)
    }

    override val cursorPosition: Int
        get() {
            return selectionStartBeforeChange
        }

    private val countryCodeTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Snapshot taken before every edit, so when onTextChanged reads previousCountryCode
            // and cursorPosition, both describe the text before the current change.
            Logger.forest.log("before changing text $s ")
            lastCountryCodeText = s.toString()
            selectionStartBeforeChange =
                requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode).selectionStart
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Logger.forest.log("on text changed before : $before , start $start , count $count")
            textStart = start
            // Detached during the rewrites below and reattached on both exits.
            requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode).removeTextChangedListener(
                this
            )
            val code = logicController.getViewHelper().countryCodeText

            // Handle empty country code
            if (code.isEmpty()) {
                // Clearing the field puts back the lone "+", which also blanks the flag.
                logicController.getViewHelper().resetCountryCode()
                requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode)
                    .addTextChangedListener(this)
                return
            }

            // Text of five or more characters is handled as a number typed or pasted into the code
            // field, so "+44771" is parsed; shorter text such as "+44" is left as typed.
            if (code.length >= 5) {
                // Store previous country code for cursor position calculation
                val previousLength = logicController.getViewHelper().previousCountryCode

                // Removes everything before the last "+" that has characters ahead of it, so
                // "+44+4477" becomes "+4477"; text whose only "+" is the leading one is unchanged.
                var cleanedCC = code.replace(".+?(?=\\+)".toRegex(), "")

                // Adjust cursor position handling when deleting characters
                if (logicController.getViewHelper().cursorPosition
                    < logicController.getViewHelper().previousCountryCode.length
                ) {
                    try {
                        // When the cursor was not at the end before the edit, as many characters
                        // as lay after it are cut from the end: previous "+44123" with the cursor
                        // at 4 removes 2. A count longer than the text throws, and then the cut is
                        // skipped.
                        val deletedChars =
                            kotlin.math.abs(previousLength.length - logicController.getViewHelper().cursorPosition)
                        cleanedCC = cleanedCC.substring(0, cleanedCC.length - deletedChars)
                    } catch (e: StringIndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }


                // Each replaceFirst changes only the first match and they run in the order shown,
                // so "+0044123" loses its "00" and becomes "+44123".
                val phoneNumber = logicController.parseNumber(
                    cleanedCC.replaceFirst("00", "").replaceFirst("++", "+")
                        .replaceFirst("+00", "").replaceFirst("++", "")
                )

                if (phoneNumber != null) {
                    val thatNumberRegion = logicController.parseNumberRegion(
                        "+" + phoneNumber.countryCode + phoneNumber.nationalNumber
                    )
                    val pair = logicController.resolveNumber(thatNumberRegion)
                    val isValid = pair.first
                    val regionCode = pair.second

                    // A parsed number sends its national part to the number field and moves the
                    // picker to the resolved region, whether or not resolveNumber called it valid.
                    logicController.getViewHelper()
                        .setNumber(phoneNumber.nationalNumber.toString() + "")
                    logicController.getViewHelper().setRegion(regionCode)
                } else {
                    // Text that cannot be parsed resets the field to "+".
                    logicController.getViewHelper().resetCountryCode()
                }
            }


            requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode)
                .addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override val countryCodeText: String
        get() = requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode).text.toString()

    override fun showError(errorText: String) {
        val txtError = requireView().findViewById<AppCompatTextView>(R.id.frg_addByMethod_txtError)
        val message = when {
            // The given text is shown only when isValidNumber accepts it; anything else falls back
            // to the generic invalid-number message.
            isValidNumber(errorText) -> errorText
            else -> txtError.context.getString(R.string.invalid_phone_number)
        }
        txtError.text = message
        setVisible(txtError)
        // Every call also logs a failed by_phonenumber lookup, so analyticsHelper must already be
        // injected.
        analyticsHelper.trackFindNext("by_phonenumber", false)
    }

    override fun hideError() {
        setGone(requireView().findViewById<AppCompatTextView>(R.id.frg_addByMethod_txtError))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val usernameTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput)
                .removeTextChangedListener(this)

            // Strips one leading "@"; because the listener is detached during setText, "@@bob"
            // becomes "@bob", not "bob".
            if (s.toString().isNotEmpty() && (s.toString()[0]).toString() == "@") {
                requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput)
                    .setText(s.toString().replaceFirst("@", ""))
                // The cursor is moved to the end only when text remains, so nothing moves after a
                // lone "@".
                if (requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput).text.toString() != "") requireView().findViewById<AppCompatEditText>(
                    R.id.frg_addByMethod_edtInput
                ).setSelection(
                    requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput).text
                        .toString().length
                )
            }

            requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput)
                .addTextChangedListener(this)
        }
    }

    var preferenceStore: SubscriptionStatus? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper


    private fun selectClickedContact() {
        // Opens the system picker limited to phone entries; the result comes back to
        // onActivityResult under CONTACT_PICKER_RESULT.
        val intent =
            Intent(Intent.ACTION_PICK)
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        startActivityForResult(intent, CONTACT_PICKER_RESULT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an accepted pick for this request code is handled; a cancel or another request does
        // nothing beyond the super call.
        if (requestCode == CONTACT_PICKER_RESULT && resultCode == RESULT_OK) {
            (requireActivity() as HomeActivity).isReady = false
            val contentUri = data!!.data
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )

            val cursor =
                requireContext().contentResolver
                    .query(
                        contentUri!!,
                        projection, null, null, null
                    )

            // If the cursor returned is valid, get the phone number
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row of the query is read.
                val numberIndex = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                )
                val dataPhoneText = cursor.getString(numberIndex)
                var number = cleanNumber(dataPhoneText)
                number = cleanNumber(number)
                // A number with a leading "0" is kept as a national number, one without "+" gets
                // one, so "441234" becomes "+441234", and a "+" number is kept as it is.
                if (number.startsWith("0")) {
                    logicController.getViewHelper().setNumber(number)
                } else if (!number.startsWith("+")) {
                    logicController.getViewHelper().setNumber("+$number")
                } else {
                    logicController.getViewHelper().setNumber(number)
                }
            }
            // The cursor is closed whether or not it had a row.
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    companion object {
        /**
         * Request code that ties the contact picker result back to this fragment.
         */
        private const val CONTACT_PICKER_RESULT = 1010

        const val NO_OFFSET = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logicController = PhoneNumberHelper(this@AddByPhoneFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker is looked up as nullable, so a layout without one gets no picker listeners
        // and, because the visibility check then fails, gets the username watcher.
        val ccp = requireView().findViewById<CountryCodePicker?>(R.id.frg_addByMethod_ccp)
        // Both focus listeners push the calling-code field into the picker when focus leaves; the
        // order of the constructor arguments chooses the mode.
        ccp?.setOnFocusChangeListener(FocusChangeListener(ccp, this@AddByPhoneFragment))
        if (ccp != null) {
            ccp.overrideClickListener(ClickListener(6, ccp, this@AddByPhoneFragment))
        }
        ccp?.setOnCountryChangeListener(
            CountryChangeListener(
                2, this@AddByPhoneFragment, ccp
            )
        )
        // Registers the number field with the picker as its carrier-number input.
        ccp?.registerCarrierNumberEditText(requireView().findViewById<View?>(R.id.frg_addByMethod_edtInput) as AppCompatEditText)

        val imgContact = requireView().findViewById<AppCompatImageView?>(R.id.frg_addByMethod_imgContact)
        if (imgContact != null) {
            imgContact.setOnClickAction { selectClickedContact() }
        }
        requireView().findViewById<AppCompatEditText?>(R.id.frg_addByMethod_txtAtCountryCode)
            ?.setOnFocusChangeListener(
                FocusChangeListener(
                    this@AddByPhoneFragment, ccp
                )
            )
        // The phone page (picker shown) rewrites the number and the calling code as they are
        // typed; the username page drops a leading "@".
        val edtInput = requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_edtInput)
        if (ccp?.visibility == View.VISIBLE) {
            edtInput.addTextChangedListener(numberTextWatcher)
            requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode)
                .addTextChangedListener(countryCodeTextWatcher)
        } else {
            edtInput.addTextChangedListener(usernameTextWatcher)
        }
        setupCountryPicker()
    }
}
