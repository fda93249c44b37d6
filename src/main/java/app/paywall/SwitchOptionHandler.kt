/*
 * Switch action: reads the fragment's weeklySelected flag and passes it to the fragment's
 * updateSelectedPackages.
 */
package app.paywall

import com.syderix.core.model.SwitchOption

class SwitchOptionHandler(private val fragment: PaywallFragment) : Function1<SwitchOption, Unit> {
    override operator fun invoke(paywallOption: SwitchOption) {
        val weekly = fragment.weeklySelected
        fragment.updateSelectedPackages(weekly)
    }
}
