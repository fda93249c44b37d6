package app.model

/**
 * The product flavour a screen is shown for.
 */
enum class AppFlavor {
    WATCHSEEN,
    TEWA
}
