/*
 * Click handler that passes its fixed StoreProduct to the owning PackageAdapter's
 * onPackageSelected callback, ignoring the clicked view.
 */
package app.paywall

import android.view.View
import com.revenuecat.purchases.models.StoreProduct

class ProductClickAction(
    private val owner: PackageAdapter,
    private val product: StoreProduct
) : (View) -> Unit {
    override fun invoke(p1: View) {
        owner.onPackageSelected.invoke(product)
    }
}
