/*
 * Click handler for a package card. It runs PackagesBottomSheet.updateTransitions with the shared
 * views list, the shared animator map and this card, then records the card's product as the
 * sheet's selectedProduct.
 */
package app.paywall

import android.animation.ValueAnimator
import android.view.View
import com.revenuecat.purchases.models.StoreProduct
import java.util.ArrayList
import java.util.HashMap

class ProductSelectAction(private val child: View,
                          private val owner: PackagesBottomSheet,
                          private val product: StoreProduct,
                          private val views: ArrayList<View>,
                          private val animators: HashMap<View, ValueAnimator>) : (View) -> Unit {
    override fun invoke(p1: View) {
        PackagesBottomSheet.updateTransitions(
            views,
            animators,
            child
        )
        owner.selectedProduct = product
    }
}
