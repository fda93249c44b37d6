/*
 * Stores the chosen product on the paywall fragment, then clicks its go-pro view, when found, to
 * act on that choice.
 */
package app.paywall

import com.revenuecat.purchases.models.StoreProduct
import com.zenlador.app.R
import logging.Logger

class PackageSelectedHandler(private val fragment: PaywallFragment) : Function1<StoreProduct, Unit> {
    override operator fun invoke(target: StoreProduct) {
        Logger.forest.log("current package is $target")
        fragment.selectedProduct = target
        fragment.findCachedView(R.id.frg_packages_lytGoPro)?.performClick()
    }
}
