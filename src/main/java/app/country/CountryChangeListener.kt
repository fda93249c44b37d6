package app.country

import androidx.appcompat.widget.AppCompatEditText
import app.addcontact.AddByPhoneFragment
import com.hbb20.CountryCodePicker
import com.zenlador.app.R

/**
 * The country picker's choice; kind 2: an add page's picker, whose calling code goes into the page's
 * country-code field.
 */
class CountryChangeListener(
    val kind: Int,
    private val fragment: AddByPhoneFragment,
    private val ccp: CountryCodePicker
) : CountryCodePicker.OnCountryChangeListener {

    override fun onCountrySelected() {
        fragment.requireView().findViewById<AppCompatEditText>(R.id.frg_addByMethod_txtAtCountryCode)
            .setText(ccp.selectedCountryCodeWithPlus)
        fragment.hideError()
    }
}
