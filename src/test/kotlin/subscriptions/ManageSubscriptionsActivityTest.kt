package subscriptions

import android.os.Looper
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import network.auth.ResourceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionsActivityTest {
    @Test
    fun theScreenListsTheOfferingsForAnUnpaidUser() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        Purchases.configure(PurchasesConfiguration.Builder(context, "public_sdk_key").appUserID("user").build())
        Robolectric.buildActivity(ManageSubscriptionsActivity::class.java).setup().get().let { screen ->
            repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
            val offerings = screen.viewModel.offerings.value
            assertEquals(ResourceStatus.SUCCESS, offerings?.status)
            assertTrue(offerings!!.data!!.activeProducts.isEmpty())
        }
    }
}
