/*
 * Binds paywall packages to list rows showing each one's duration, profile count, price and a
 * savings badge. Each bind scans the whole item list for the highest annual price, so every badge
 * is measured against the same dearest package. Tapping a row's background runs a
 * ProductClickAction built from this adapter and that row's product.
 */
package app.paywall

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import app.util2.PurchaseUtils
import app.util2.setGone
import app.util2.setOnClick
import app.util2.setVisible
import com.revenuecat.purchases.models.StoreProduct
import com.zenlador.app.R
import logging.Logger

class PackageAdapter(
    val context: Context,
    val resources: Resources,
    val items: ArrayList<PaywallFragment.PackagesModel>,
    val onPackageSelected: (StoreProduct) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only PackageViewHolder.
        val packageViewHolder = holder as PackageViewHolder
        val packageDetailModel = items[position]
        val packageDetails = packageDetailModel.skuDetails
        val quantityText = PurchaseUtils.getProductQuantity(packageDetails).toString()
        // The quantity prefix shows only for a quantity of at most 1: quantity 1 gives "1 " before
        // the duration, while 3 leaves just a leading space.
        packageViewHolder.durationText.text =
            (if (PurchaseUtils.getProductQuantity(packageDetails) > 1) "" else quantityText) + " " +
                    PurchaseUtils.formatProductDuration(
                        packageDetails,
                        resources,
                        false,
                    )
        val profileCount = PurchaseUtils.getProductCount(packageDetails)
        packageViewHolder.profileCountText.text =
            profileCount.toString() + " " + AppUtils.getProfileLabel(
                resources,
                PurchaseUtils.getProductCount(packageDetails),
            )
        packageViewHolder.priceText.text = packageDetails.price.formatted

        val currentProductAnnualPrice = PurchaseUtils.getAnnualPrice(packageDetails)

        // If every annual price is zero, the maximum stays 0.0 and no row shows a badge.
        var maxAnnualPrice: Double = 0.0
        var maxPriceProductId: String = ""

        // This runs again on every bind; the strict comparison keeps the first product when annual
        // prices tie.
        items.forEach {
            Logger.forest.log("duration in days ${PurchaseUtils.getTotalUnits(it.skuDetails)}")

            val perYearPrice = PurchaseUtils.getAnnualPrice(it.skuDetails)
            if (perYearPrice > maxAnnualPrice) {
                maxAnnualPrice = perYearPrice
                maxPriceProductId = it.skuDetails.id
            }
        }

        Logger.forest.log("max price per year : $maxAnnualPrice for product : $maxPriceProductId")

        // Only packages cheaper per year than the dearest get a badge; the dearest, and any
        // package tied with it, hide it.
        if (currentProductAnnualPrice < maxAnnualPrice) {
            packageViewHolder.saveLayout.setBackgroundResource(R.drawable.shape_paywall_item)
            setVisible(packageViewHolder.saveLayout)
            val save = maxAnnualPrice - currentProductAnnualPrice
            // The savings are a truncated share of the dearest price: with a maximum of 120.0 and
            // this product at 80.0, save is 40.0 and 33.3 becomes 33.
            val percentage = ((save / maxAnnualPrice) * 100).toInt()
            // The percent sign is appended here, so the string resource receives only the number.
            packageViewHolder.saveText.text =
                context.getString(R.string.save_x_percent, percentage.toString()) + "%"
        } else {
            // Hiding matters for recycled holders that may still show a badge from an earlier
            // bind.
            setGone(packageViewHolder.saveLayout)
        }

        // The listener is replaced on each bind so a recycled row acts on its current product.
        packageViewHolder.backgroundLayout.setOnClick(
            ProductClickAction(this, packageDetails),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without attaching, since the RecyclerView adds it to parent itself.
        return PackageViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_premium_package_paywall,
                parent,
                false,
            ),
        )
    }

    inner class PackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val durationText: AppCompatTextView = view.findViewById(R.id.package_txtDuration)
        val profileCountText: AppCompatTextView = view.findViewById(R.id.package_txtProfileCount)
        val priceText: AppCompatTextView = view.findViewById(R.id.package_txtPrice)
        val backgroundLayout: ConstraintLayout = view.findViewById(R.id.package_lytBackground)
        val saveLayout = view.findViewById<LinearLayout>(R.id.package_lytSave)
        val saveText = view.findViewById<AppCompatTextView>(R.id.package_paywall_txtSave)
    }

}
