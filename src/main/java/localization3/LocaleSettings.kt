package localization3

import java.util.Locale

object LocaleSettings {

    // While true, LocalizedResources.updateResources() leaves the resources unchanged
    var enabled = true

    /**
     * Captured when the object is first initialized; later default-locale changes need
     * reassignment.
     */
    var currentLocale: Locale = Locale.getDefault()
}
