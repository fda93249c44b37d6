package app.addtrack

import app.addcontact.AddByPhoneView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/** Reads the numbers of an add page (the view it fills) with libphonenumber. */
class PhoneNumberHelper(private val view: AddByPhoneView) {

    private val util = PhoneNumberUtil.getInstance()

    fun getViewHelper(): AddByPhoneView = view

    /** The number a text in international form stands for; null when it cannot be read. */
    fun parseNumber(number: String): Phonenumber.PhoneNumber? = try {
        util.parse(number, null)
    } catch (e: NumberParseException) {
        null
    }

    /** The region of a valid number in international form; null for any other text. */
    fun parseNumberRegion(number: String): String? = parseNumber(number)?.let { util.getRegionCodeForNumber(it) }

    /** (whether the region is one the picker knows, the region or ""). */
    fun resolveNumber(region: String?): Pair<Boolean, String> =
        Pair(region != null && util.supportedRegions.contains(region), region ?: "")
}
