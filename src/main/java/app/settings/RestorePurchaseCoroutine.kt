/*
 * Suspends on the repository restore and publishes the outcome to restorePurchaseResult.
 */
package app.settings

suspend fun SettingsViewModel.runRestorePurchase() {
    restorePurchaseResult.value = userRepository.restorePurchase()
}
