/*
 * Contract between the add-contact screen and its number logic: the view exposes the number,
 * calling-code text, previous code and cursor, and it accepts number, region, error and dialog
 * updates.
 */
package app.addcontact

interface AddByPhoneView {
    fun setNumber(cleanedNumber: String)

    fun resetCountryCode()

    val number: String
    fun showUsernameDialog()

    fun selectRegionDeferred(expectedRegion: String)

    fun setRegion(expectedRegion: String)

    fun selectRegion(expectedRegion: String)

    val cursorPosition: Int

    val countryCodeText: String

    fun showError(errorText: String)

    fun hideError()

    fun setRegionWithLock(expectedRegion: String, lock: Boolean)

    val previousCountryCode: String
    fun onClearRequested()
}
