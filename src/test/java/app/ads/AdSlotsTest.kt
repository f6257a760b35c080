/*
 * Drives the whole app under Robolectric from launch through onboarding to the generator tabs. It
 * checks each ad slot by the views it leaves visible and by counts of its log lines. Every test
 * resets the shared ad, billing and timing state on both sides, starts the launcher activity, and
 * advances the main looper clock explicitly. It then asserts what the screens and loggers show.
 */
package app.ads

import android.view.View
import android.widget.TextView
import app.api.ApiServer
import app.billing.BillingManager
import app.billing2.BillingClientHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dorlania.ai.image.generator.art.generator.MApp
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * Each ad slot from the start, on the AdMob and UMP stand-ins: with "no fill" (their default) and
 * with a loaded stand-in ad (MobileAds.setAdsLoadedForTest); a premium user gets none.
 */
@RunWith(RobolectricTestRunner::class)
class AdSlotsTest {
    /**
     * Starts, or reuses, the local API server before each test so the app's calls have somewhere
     * to go.
     */
    @get:Rule val server = ApiServer()
    /**
     * Read on each use from Robolectric's current application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MApp

    /** Ad, premium and click state are process-wide: what an earlier test loaded, showed, bought or clicked is dropped. */
    @Before
    @After
    fun fresh() {
        // Back to no fill, so a test that wants loaded ads must turn them on itself.
        MobileAds.setAdsLoadedForTest(false)
        MainActivity.startTimestamp = 0
        InterstitialAdHelper.interstitialAd = null
        InterstitialAdHelper.isLoading = false
        // Zeroed so no impression from an earlier test counts in this one's timing.
        InterstitialAdHelper.lastShownTime = 0
        AdManager.loadedAd = null
        AppOpenAdManager.appOpenAd = null
        NativeAdManager.preloadedAd = null
        // The test store's subscription purchases are set back to null, and the premium flags
        // below are reset to false to match.
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, null)
        BillingClientHelper.purchasedSubscriptions.clear()
        BillingClientHelper.purchasedInAppProducts.clear()
        BillingManager.isPremium = false
        BillingManager.premiumStatus.value = false
    }

    /** MApp, then the launcher activity; the splash routes a first run to the language list. */
    private fun start(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Advances the main looper by 12 seconds so the splash's delayed steps run before the
        // destination is read.
        idle(12)
        assertEquals(R.id.languageFragment, controller.get().destination())
        return controller
    }

    /**
     * Runs every main-looper task due within the given time, moving the looper's clock forward.
     */
    private fun idle(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    private fun MainActivity.nativeSlot() = findViewById<View>(R.id.native_ad_container)!!

    private fun MainActivity.nativeHeadline() = nativeSlot().findViewById<TextView>(R.id.ad_headline)!!.text

    /**
     * Throws a null pointer exception when no destination is set.
     */
    private fun MainActivity.destination() = navController.currentDestination!!.id

    /** Next on the language list, then through the onboarding pages to the generator. */
    private fun MainActivity.next(onOnboarding: () -> Unit = {}) {
        // The onOnboarding check runs after the language step, while the first onboarding page is
        // showing.
        findViewById<View>(R.id.next_lang)!!.performClick()
        idle(1)
        onOnboarding()
        // Three next taps, with 700 ms of idling after each, cover the onboarding pages before the
        // generator is expected.
        repeat(3) {
            findViewById<View>(R.id.btn_next)!!.performClick()
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        }
        assertEquals(R.id.miveVanFragment, destination())
    }

    private fun MainActivity.tap(tab: Int) = binding.bottomNavigation.findViewById<View>(tab)!!.performClick()

    /**
     * Counts the messages for the tag that contain the text. Counts build up over a test, so a
     * later check for 2 includes the first occurrence.
     */
    private fun logs(tag: String, part: String) = ShadowLog.getLogsForTag(tag).count { part in it.msg }

    @Test
    fun withNoFillEverySlotStaysEmptyAndTheAppGoesOn() {
        val activity = start().get()
        // The splash asked UMP for consent (not required here); its interstitial request found none.
        assertEquals(1, logs("MyConsentTag", "Consent gathered"))
        assertEquals(1, logs("inter_ad_log", "Failed to load"))
        assertEquals(View.GONE, activity.nativeSlot().visibility)
        activity.next { assertEquals(View.GONE, activity.nativeSlot().visibility) }

        // The generator asks for the banner; with none, its frame goes and the tabs stay.
        assertEquals(1, logs("ad_log_banner", "onAdFailedToLoad"))
        assertEquals(View.GONE, activity.binding.bottomLayout.visibility)
        assertTrue(activity.binding.bottomNavigation.isShown)
        activity.tap(R.id.imageToImageFragment)
        assertEquals(R.id.imageToImageFragment, activity.destination())
        // The next screen asks for a banner again; with none again, its frame goes again.
        idle(1)
        // Two in total: the first screen's failure plus this one's.
        assertEquals(2, logs("ad_log_banner", "onAdFailedToLoad"))
        assertEquals(View.GONE, activity.binding.bottomLayout.visibility)

        var rewarded = false
        var failed = false
        // The fourth callback marks a reward and the fifth a failure. With no fill, only the
        // failure runs.
        AdManager.showRewardedAd(activity, false, {}, { rewarded = true }, { failed = true }, {})
        idle(1)
        assertTrue(failed)
        assertFalse(rewarded)

        // The generator has been shown: a return to the app asks for an app-open ad; none comes,
        // so none shows on the next.
        app.appOpenAdManager!!.onStart()
        idle(1)
        app.appOpenAdManager!!.onStart()
        idle(1)
        // Zero means no app-open ad was ever shown.
        assertEquals(0L, app.appOpenAdManager!!.lastShownTime)
    }

    @Test
    fun loadedAdsShowInEverySlotAndTheScreenBehindStillOpens() {
        MobileAds.setAdsLoadedForTest(true)
        val activity = start().get()
        assertEquals("Stand-in ad", activity.nativeHeadline())
        activity.next { assertEquals("Stand-in ad", activity.nativeHeadline()) }
        assertEquals(View.VISIBLE, activity.binding.bottomLayout.visibility)

        // The splash's interstitial shows before the first tab, which opens behind it; the next
        // tab within the capping time opens at once, without an ad.
        activity.tap(R.id.imageToImageFragment)
        // Still on the generator right after the tap, because the interstitial shows first.
        assertEquals(R.id.miveVanFragment, activity.destination())
        idle(2)
        // Two seconds later, the tapped screen has opened behind it.
        assertEquals(R.id.imageToImageFragment, activity.destination())
        activity.tap(R.id.toolsFragment)
        assertEquals(R.id.toolsFragment, activity.destination())
        // One impression only: the second tab did not show another interstitial.
        assertEquals(1, logs("inter_ad_log", "Interstitial onAdImpression"))
        // Each shown ad's value went to the attribution's ad revenue.
        assertEquals(1, logs("AppsFlyerAdRevenue", "ad_type=Interstitial"))
        assertEquals(1, logs("AppsFlyerAdRevenue", "ad_unit=native_languages"))

        // The reward comes only with the rewarded ad's own callback, once it has been shown.
        var rewarded = false
        AdManager.showRewardedAd(activity, false, {}, { rewarded = true }, {}, {})
        idle(1)
        // One second in, the rewarded ad is loaded, but its reward callback has not run yet.
        assertTrue(AdManager.loadedAd != null)
        assertFalse(rewarded)
        idle(2)
        // Two more seconds let the ad's own callback grant the reward.
        assertTrue(rewarded)

        // The generator has been shown: the next return to the app fetches the app-open ad, the
        // one after shows it.
        app.appOpenAdManager!!.onStart()
        idle(1)
        // The first return only fetches, so nothing has been shown yet.
        assertEquals(0L, app.appOpenAdManager!!.lastShownTime)
        app.appOpenAdManager!!.onStart()
        idle(1)
        // The second return shows the fetched ad and records a positive shown time.
        assertTrue(app.appOpenAdManager!!.lastShownTime > 0)
    }

    @Test
    fun aPremiumUserGetsNoAds() {
        // A returning premium user: the purchase the store reports and the flag kept from before.
        MobileAds.setAdsLoadedForTest(true)
        // The store reports an acknowledged pro_yearly subscription for this user.
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, listOf(
            Purchase("""{"productIds":["pro_yearly"],"purchaseState":0,"purchaseToken":"t","acknowledged":true}""", "")))
        MyPreferences(app).setPremiumUser(true)
        // Cleared so setUpConnection begins without a client left over from an earlier test.
        BillingManager.billingClient = null
        BillingManager.setUpConnection(app)

        val activity = start().get()
        assertEquals(View.GONE, activity.nativeSlot().visibility)
        activity.next()
        assertEquals(View.GONE, activity.binding.bottomLayout.visibility)
        activity.tap(R.id.imageToImageFragment)
        assertEquals(R.id.imageToImageFragment, activity.destination())
        // Zero calls, not just zero impressions: for a premium user, no interstitial or banner was
        // even requested.
        assertEquals(0, logs("inter_ad_log", "Interstitial ad called"))
        assertEquals(0, logs("inter_ad_log", "Interstitial onAdImpression"))
        assertEquals(0, logs("ad_log_banner", "loadBannerAd"))
    }
}
