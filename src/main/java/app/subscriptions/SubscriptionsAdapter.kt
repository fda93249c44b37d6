/*
 * Shows a RecyclerView row for each StoreProduct with its duration, profile count, profile label
 * and formatted price. Tapping a row passes that product to onItemClicked. A row shows a savings
 * badge only when the product's daily price is below baselinePrice. Products with a quantity above
 * one also show a price per unit. baselinePrice starts at 0.0, so no badge appears until a caller
 * sets it.
 */
package app.subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.models.StoreProduct
import com.zenlador.app.R
import app.util2.AppUtils
import app.util2.PurchaseUtils.formatProductDuration
import app.util2.PurchaseUtils.formatProductUnit
import app.util2.PurchaseUtils.getProductPrice
import app.util2.PurchaseUtils.getPricePerDay
import app.util2.PurchaseUtils.getProductCount
import app.util2.PurchaseUtils.getProductQuantity
import app.util2.setGone
import app.util2.setOnClick
import app.util2.setVisible
import java.text.DecimalFormat

class SubscriptionsAdapter(
    private val context: Context,
    private val items: ArrayList<StoreProduct>,
    private val itemBackgroundRes: Int,
    private val onItemClicked: (StoreProduct) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Shows up to two decimals and drops trailing zeros: 10.0 becomes "10" and 4.99916 becomes
     * "5".
     */
    private val priceFormat = DecimalFormat(".##")
    /**
     * The daily price that savings are measured against. Changing it only affects rows bound
     * afterwards.
     */
    var baselinePrice = 0.0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only creates ProductViewHolder.
        val viewHolder = holder as ProductViewHolder
        val product = items[position]
        val resources = context.resources

        viewHolder.durationText.text = formatProductDuration(product, resources, true)
        viewHolder.profileCountText.text = getProductCount(product).toString()
        viewHolder.profileUnitText.text =
            AppUtils.getProfileLabel(resources, getProductCount(product))
        viewHolder.priceText.text = product.price.formatted
        viewHolder.mainLayout.setBackgroundResource(itemBackgroundRes)

        viewHolder.mainLayout.setOnClick {
            onItemClicked(product)
        }
        // Holders are recycled, so the badge is hidden first and shown again only when this
        // product qualifies.
        setGone(viewHolder.saveLayout)

        val dailyPrice = getPricePerDay(product)

        if (dailyPrice < baselinePrice) {
            // The saving is a whole percentage, truncated. With a baseline of 1.0 and a daily
            // price of 0.75, it is (0.25 / 1.0) * 100 = 25. With a daily price of 0.6667 it gives
            // 33.
            val saving = (((baselinePrice - dailyPrice) / baselinePrice) * 100).toInt()
            if (getProductQuantity(product) > 1) {
                setVisible(viewHolder.pricePerUnitText)
                // Shows the product price divided by its quantity, then a slash and the unit
                // label. For example, 59.99 / 12 is shown as "5/" followed by the unit.
                viewHolder.pricePerUnitText.text = "${(priceFormat.format(getProductPrice(product) / getProductQuantity(product)))}/${
                    formatProductUnit(
                        product,
                        resources,
                        false
                    )
                }"
            } else {
                setGone(viewHolder.pricePerUnitText)
            }
            // Fills the save_x_percent string with the truncated percentage, for example "25".
            viewHolder.saveText.text = context.getString(R.string.save_x_percent, saving.toString())
            setVisible(viewHolder.saveLayout)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_subscriptions_list, parent, false)
        return ProductViewHolder(itemView)
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets their text,
     * visibility and listeners.
     */
    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainLayout: LinearLayout = itemView.findViewById(R.id.item_subscriptionsList_lytMain)
        val durationText: AppCompatTextView =
            itemView.findViewById(R.id.item_subscriptionsList_txtDuration)
        val profileCountText: AppCompatTextView =
            itemView.findViewById(R.id.item_subscriptionsList_txtProfileCount)
        val profileUnitText: AppCompatTextView =
            itemView.findViewById(R.id.item_subscriptionsList_txtProfileUnit)
        val priceText: AppCompatTextView =
            itemView.findViewById(R.id.item_subscriptionsList_txtPrice)
        val saveLayout: LinearLayout = itemView.findViewById(R.id.item_subscriptionsList_lytSave)
        val saveText: AppCompatTextView = itemView.findViewById(R.id.item_subscriptionsList_txtSave)
        val pricePerUnitText: AppCompatTextView =
            itemView.findViewById(R.id.item_subscriptionsList_txtPricePerUnit)
    }


}
