/*
 * Exercises the start paywall and the premium screen against a billing client whose catalog and
 * purchases the tests set through BillingClient's test hooks. startStore seeds a returning user,
 * one premium subscription with three offers and six coin packs, then clears the static billing
 * state and connects. Each test then builds MainActivity through run(), which idles long enough
 * for the splash to route onward. stopStore runs after every test because the catalog, purchases,
 * cached product details and premium flags are process-wide statics that would otherwise carry
 * into the next test.
 */
package com.dorlania.ai.image.generator.art.generator

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiServer
import app.billing.BillingManager
import app.billing2.BillingClientHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * The paywall the splash routes a returning user to: its plans show the store's prices, a buy ends
 * unpaid, the privacy link takes the code's path, and a purchase the test sets unlocks premium.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule val server = ApiServer()

    @After
    fun closeStore() = stopStore()

    @Test
    fun thePaywallSellsPremiumOnlyWhenTheStoreReportsAPurchase() {
        // This must come before run(), because the start count and billing state it sets are in
        // place while the activity is set up.
        startStore()
        val paywallRun = run()
        assertEquals(R.id.newPremiumFragment2, destination(paywallRun))
        val paywall = screen(paywallRun) as NewPremiumFragment2
        // The prices are the formattedPrice strings of the seeded catalog: the proweekly base plan
        // gives $4.99 and pro-yearly gives $51.99.
        assertEquals("$4.99 / week", paywall.binding.weekText.text.toString())
        assertEquals("$51.99 / year", paywall.binding.yearText.text.toString())
        // The terms link leaves the selected plan at 0, the weekly plan, as the next assertion
        // shows.
        paywall.binding.termsLink.performClick()
        assertEquals(0, paywall.selectedPlan)
        // Choosing yearly moves selectedPlan to 1 and rewrites the trial text with the yearly
        // price.
        paywall.binding.yearlyButton.performClick()
        assertEquals(1, paywall.selectedPlan)
        assertEquals("$51.99/yearly", paywall.binding.trialInfoText.text.toString())

        // No purchase in the store: the flow reports billing unavailable, as the code logs it.
        paywall.binding.continueButton.performClick()
        // With no duration, idleMainLooper runs only the tasks already due, which is enough for
        // the flow's logged result.
        ShadowLooper.idleMainLooper()
        // The failed buy is recognised by the helper's log tag, since isPremium alone cannot tell
        // a failed flow from one that never started.
        assertTrue(ShadowLog.getLogsForTag("BillingClientHelper").any { it.msg.startsWith("Billing API version is not supported") })
        assertFalse(BillingManager.isPremium)
        // The privacy link opens the privacy page; nothing is bought.
        paywall.binding.restoreButton.performClick()
        // The link is checked through the application's shadow, which records the activity started
        // along with its data URI.
        assertEquals(paywallRun.get().getString(R.string.privacy_policy_link), shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertFalse(BillingManager.isPremium)

        // From here the store holds a subscription purchase of the premium product with token t1,
        // so the next buy takes the path that reports it.
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, listOf(Purchase("""{"productIds":["premium"],"purchaseToken":"t1"}""", "")))
        // The coins are read before the buy, so the grant can be checked as a difference whatever
        // earlier tests left: 300 before must give 12300 after.
        val coins = MyPreferences(paywallRun.get()).getUserCoins()
        paywall.binding.continueButton.performClick()
        // A full second lets the purchase handling run and its dialog appear before the dialog is
        // looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(BillingManager.isPremium)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ic_cross_premium)!!.performClick()
        assertEquals(coins + 12000, MyPreferences(paywallRun.get()).getUserCoins())
        // The first activity goes through pause, stop and destroy before the second start, like a
        // user closing the app.
        paywallRun.pause().stop().destroy()

        // The next start goes straight to the generator: no banner, and four images at once.
        val nextRun = run()
        // isPremium is still true from the purchase, so this start lands on the generator instead
        // of the paywall.
        assertEquals(R.id.miveVanFragment, destination(nextRun))
        assertEquals(View.GONE, nextRun.get().binding.adContainer.visibility)
        nextRun.get().findViewById<View>(R.id.btn_advance_settings)!!.performClick()
        // getLoadingDialog returns the advanced settings dialog that the tap above opened; its
        // buttons set the batch size.
        val sizes = (screen(nextRun) as MiveVanFragment).getLoadingDialog()
        sizes.findViewById<View>(R.id.no_four)!!.performClick()
        // Constants.generateImageModel is a static shared model, so the selection can be read here
        // directly and lasts beyond this test.
        assertEquals(4, Constants.generateImageModel.batch_size)
        // Choosing four images keeps a premium user on the generator.
        assertEquals(R.id.miveVanFragment, destination(nextRun))
        sizes.findViewById<View>(R.id.no_one)!!.performClick() // back to one image, for the other tests
    }

    /**
     * Back on the start's paywall leads to the generator; the premium screen from the image-to-image
     * tab's crown shows its plans at the store's prices; a buy ends unpaid.
     */
    @Test
    fun thePremiumScreenShowsItsPlansAndAStoreWithoutThePlanSellsNothing() {
        // The store is seeded fresh, because stopStore after the first test cleared it.
        startStore()
        // run() idles twelve seconds, which leaves the start paywall on screen for the back press.
        val activity = run().get()
        // System back on the start's paywall goes on to the generator, as its own close path does.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.miveVanFragment, activity.navController.currentDestination!!.id)
        activity.binding.bottomNavigation.findViewById<View>(R.id.imageToImageFragment)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.iv_premium)!!.performClick()
        // Two seconds, longer than the other waits, for the premium screen to open and fill in its
        // plans.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination!!.id)
        val premium = screen(activity) as PremiumFragment
        // The header shows only the yearly price of the seeded pro-yearly plan.
        assertEquals("$51.99", premium.binding.headerRight.plansDuration.text.toString())
        assertTrue(premium.binding.labelOne.text.contains("$51.99"))
        premium.binding.btnBuy.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The helper logs that the product details are missing and nothing is bought, so the
        // seeded catalog is not enough for this button.
        assertTrue(ShadowLog.getLogsForTag("BillingClientHelper").any { it.msg.contains("product details are missing") })
        assertFalse(BillingManager.isPremium)
    }

    /**
     * Builds and sets up a fresh MainActivity and idles twelve seconds of looper time for the
     * splash's routing; the controller is returned so a test can drive the lifecycle.
     */
    private fun run(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS) }

    /**
     * Returns null when the nav controller has no destination, so an assertion against it fails by
     * comparison rather than by an exception.
     */
    private fun destination(c: ActivityController<MainActivity>) = c.get().navController.currentDestination?.id

    private fun screen(c: ActivityController<MainActivity>): Fragment = screen(c.get())

    /**
     * The primary navigation fragment of the nav host's child manager is the screen now shown; !!
     * fails if there is none.
     */
    private fun screen(a: MainActivity): Fragment =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    companion object {
        /**
         * A returning user (one start behind) and the store's catalog, set as a test does; then
         * billing connects as the app does at start.
         */
        fun startStore() {
            // A start count of 1 is the returning user that the class comment describes.
            MyPreferences(RuntimeEnvironment.getApplication()).appStartCount = 1
            // Null purchase lists, here and on the next line, mean the store owns nothing of
            // either product type.
            BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, null)
            BillingClient.setPurchasesForTest(BillingClient.ProductType.INAPP, null)
            // Builds one subscription offer's JSON. The offerId field is left out when offer is
            // null, and the token joins id and offer: proweekly with free-trial gives
            // proweeklyfree-trial, and with null it gives proweeklynull.
            val plan = { id: String, offer: String?, price: String ->
                """{"basePlanId":"$id",${offer?.let { "\"offerId\":\"$it\"," } ?: ""}"offerIdToken":"$id$offer","pricingPhases":[{"formattedPrice":"$price"}]}"""
            }
            // One premium subscription with three offers: the weekly base plan, the weekly free
            // trial, and the yearly base plan.
            BillingClient.setProductsForTest(BillingClient.ProductType.SUBS, listOf(ProductDetails(
                """{"productId":"premium","type":"subs","subscriptionOfferDetails":[${plan("proweekly", null, "$4.99")},
                ${plan("proweekly", "free-trial", "Free")},${plan("pro-yearly", null, "$51.99")}]}""")))
            // Six in-app coin packs, coin_plan_1 to coin_plan_6. In $$it.99 the first dollar is
            // literal and $it is the index, so coin_plan_3 costs $3.99.
            BillingClient.setProductsForTest(BillingClient.ProductType.INAPP, (1..6).map {
                ProductDetails("""{"productId":"coin_plan_$it","type":"inapp","oneTimePurchaseOfferDetails":{"formattedPrice":"$$it.99"}}""")
            })
            MainActivity.startTimestamp = 0L // the click debounce of an earlier test's clock
            // Clients left by earlier tests are dropped, so the connection below starts from none.
            BillingClientHelper.billingClient = null
            BillingManager.billingClient = null
            BillingManager.isPremium = false
            BillingManager.premiumStatus.value = false
            // The connection uses the application context; the four-second idle after it lets its
            // callbacks run before any activity starts.
            BillingManager.setUpConnection(RuntimeEnvironment.getApplication())
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        }

        /** Billing and click state are process-wide: the next test starts with no store, premium or last tap. */
        fun stopStore() {
            MainActivity.startTimestamp = 0L
            // Each product type is cleared both in the fake store and in the helper's cached
            // product details.
            listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP).forEach {
                BillingClient.setProductsForTest(it, null)
                BillingClient.setPurchasesForTest(it, null)
                // An empty list, not null, replaces the helper's stored details for the type.
                BillingClientHelper.storeProductDetails(it, emptyList())
            }
            // The helper's sets of purchased products are emptied too, so the next test sees no
            // purchase.
            BillingClientHelper.purchasedSubscriptions.clear()
            BillingClientHelper.purchasedInAppProducts.clear()
            BillingManager.isPremium = false
            BillingManager.premiumStatus.value = false
        }
    }
}
