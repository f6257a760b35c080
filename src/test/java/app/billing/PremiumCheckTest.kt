/*
 * Checks that billing start-up decides premium status from the purchases the billing client
 * reports. Each test seeds the subscription and in-app purchase lists, calls
 * BillingManager.setUpConnection, and advances the main looper past the delayed check. It then
 * reads the outcome in three places: BillingManager.isPremium, premiumStatus and the saved
 * MyPreferences flag. freshBilling runs before and after every test, so shared billing state never
 * carries from one test into the next.
 */
package app.billing

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.billing2.BillingClientHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PremiumCheckTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * BillingClientHelper and BillingManager keep their state in class-level fields that outlive a
     * single test, so the seeded purchase lists and every cached client, preference and flag are
     * cleared on both sides of each test.
     */
    @Before @After
    fun freshBilling() {
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, null)
        BillingClient.setPurchasesForTest(BillingClient.ProductType.INAPP, null)
        BillingClientHelper.billingClient = null
        BillingClientHelper.purchasedSubscriptions.clear()
        BillingClientHelper.purchasedInAppProducts.clear()
        BillingManager.billingClient = null
        BillingManager.myPreferences = null
        BillingManager.isPremium = false
        BillingManager.premiumStatus.value = false
    }

    /** Connects as the app does, then lets the premium check run after its 3 s wait. */
    private fun startBilling() {
        BillingManager.setUpConnection(app)
        // Four seconds of main-looper time cover the 3 s delay with a margin; idleFor runs every
        // task posted up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    @Test
    fun withNoPurchaseReportedTheUserIsNotPremium() {
        startBilling()
        assertFalse(BillingManager.isPremium)
        assertEquals(false, BillingManager.premiumStatus.value)
        assertFalse(MyPreferences(app).isPremiumUser)
    }

    @Test
    fun aSubscriptionTheClientReportsMakesTheUserPremium() {
        // The purchase JSON names the product pro_yearly, the same id isSubscribed is asked about
        // below, and the signature is empty.
        val purchase = Purchase("""{"productIds":["pro_yearly"],"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""", "")
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, listOf(purchase))
        startBilling()
        assertTrue(BillingClientHelper.isSubscribed("pro_yearly"))
        assertTrue(BillingManager.isPremium)
        assertEquals(true, BillingManager.premiumStatus.value)
        assertTrue(MyPreferences(app).isPremiumUser)
    }
}
