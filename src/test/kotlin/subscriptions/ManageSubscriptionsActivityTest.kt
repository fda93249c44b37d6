package subscriptions

import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import network.auth.ResourceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestBase

@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionsActivityTest : AppTestBase() {
    @Test
    fun theScreenListsTheOfferingsForAnUnpaidUser() {
        Purchases.configure(PurchasesConfiguration.Builder(ApplicationProvider.getApplicationContext(), "public_sdk_key").appUserID("user").build())
        val screen = screen(ManageSubscriptionsActivity::class.java).get()
        settle { screen.viewModel.offerings.value?.status == ResourceStatus.SUCCESS }
        val offerings = screen.viewModel.offerings.value
        assertEquals(ResourceStatus.SUCCESS, offerings?.status)
        assertTrue(offerings!!.data!!.activeProducts.isEmpty())
    }
}
