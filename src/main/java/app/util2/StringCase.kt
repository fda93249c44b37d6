package app.util2

import locale.LocaleUtils

/** The text with its first letter upper-cased in the app's locale (a month name after the day, say). */
fun String.capitalize(): String = replaceFirstChar { it.titlecase(LocaleUtils.currentLocale()) }
