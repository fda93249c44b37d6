/*
 * Copies the calling-code field into the country picker when focus leaves a view, so the picker
 * follows a code typed by hand. The constructor used decides which view the listener serves:
 * picker-first arguments give mode 0 for the picker, and fragment-first arguments give mode 1 for
 * the calling-code field.
 */
package app.addcontact

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.hbb20.CountryCodePicker
import com.zenlador.app.R

// mode 0: focus listener of the country picker, mode 1: focus listener of the country code field
class FocusChangeListener : View.OnFocusChangeListener {
    val mode: Int
    val ccp: CountryCodePicker?
    val fragment: AddByPhoneFragment

    constructor(ccp: CountryCodePicker, fragment: AddByPhoneFragment) {
        mode = 0
        this.ccp = ccp
        this.fragment = fragment
    }

    constructor(fragment: AddByPhoneFragment, ccp: CountryCodePicker?) {
        mode = 1
        this.fragment = fragment
        this.ccp = ccp
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                if (!hasFocus) {
                    try {
                        // "+44" becomes 44 once the "+" is dropped; a field holding only "+" or
                        // non-digits fails to parse, and the exception is only printed.
                        ccp!!.setCountryForPhoneCode(
                            fragment.requireView().findViewById<AppCompatEditText>(
                                R.id.frg_addByMethod_txtAtCountryCode
                            ).text.toString().replace("+", "").toInt()
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // A field holding only "+" is skipped; other text that is not a number leaves the
                // picker unchanged, as in mode 0.
                if (!hasFocus && fragment.requireView().findViewById<AppCompatEditText>(
                        R.id.frg_addByMethod_txtAtCountryCode
                    ).text.toString() != "+" && ccp != null
                ) {
                    ccp.setCountryForPhoneCode(
                        fragment.requireView().findViewById<AppCompatEditText>(
                            R.id.frg_addByMethod_txtAtCountryCode
                        ).text.toString().toIntOrNull() ?: return
                    )
                }
            }
        }
    }
}
