package app.util2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/** A typed or picked phone number without spaces, dashes or brackets: its digits, after a leading "+" if it had one. */
fun cleanNumber(text: String): String {
    val digits = text.toEnglishDigits().filter { it in '0'..'9' }
    return if (text.trim().startsWith("+")) "+$digits" else digits
}

/** Whether the text is a valid phone number in international form ("+" and the country code first). */
fun isValidNumber(text: String): Boolean = try {
    PhoneNumberUtil.getInstance().let { it.isValidNumber(it.parse(text, null)) }
} catch (e: NumberParseException) {
    false
}
