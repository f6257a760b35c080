/*
 * Walks MainActivity from a returning user's start, through the paywall's continue-with-ads, to
 * the coins screen, and checks how that screen prices and sells coin plans. openCoinsScreen starts
 * the test store through PaywallTest, and closeStore stops it after every test. Purchases are
 * seeded with BillingClient.setPurchasesForTest, and their effect is read back from the coin
 * balance in MyPreferences and from the navigation destination. tap sends a real down-and-up touch
 * at a row's laid-out centre instead of calling performClick.
 */
package com.dorlania.ai.image.generator.art.generator

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiServer
import app.ui.CoinPlanAdapter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.CoinsFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The coins screen, reached from the generator's app bar: its plans show the store's prices, the
 * rewarded ad the stand-in cannot fill grants nothing, a buy ends unpaid, and a coin purchase the
 * test sets adds that plan's coins.
 */
@RunWith(RobolectricTestRunner::class)
class CoinsScreenTest {
    @get:Rule val server = ApiServer()

    @After
    fun closeStore() = PaywallTest.stopStore()

    @Test
    fun theCoinsScreenSellsCoinsOnlyWhenTheStoreReportsAPurchase() {
        val activity = openCoinsScreen()
        val coins = screen(activity) as CoinsFragment
        // The balance is read once and every later check compares against it, so coins granted by
        // the ad or by a failed buy would show as a difference.
        val balance = MyPreferences(activity).getUserCoins()
        assertEquals(balance.toString(), coins.binding.coinsCard.tvCoins.text.toString())
        val plans = coins.binding.recyclerView
        // Six plans are listed; row 2 is the third plan and is the one both buying paths use
        // below.
        assertEquals(6, plans.adapter!!.itemCount)
        assertEquals("$3.99", row(plans, 2).findViewById<TextView>(R.id.plan_price)!!.text.toString())

        // The stand-in has no rewarded ad: the loading dialog closes, a toast says so, nothing is granted.
        coins.binding.watchAdCard.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Eleven seconds of main-looper time run the delayed steps of the ad load, after which the
        // loading dialog has closed.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Ad not available", ShadowToast.getTextOfLatestToast())
        assertEquals(balance, MyPreferences(activity).getUserCoins())
        // No purchase in the store: the flow reports billing unavailable.
        tap(activity, row(plans, 2))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(2, (plans.adapter as CoinPlanAdapter).selectedPosition)
        // With no purchase seeded, the flow stops with this BillingClientHelper log line and the
        // balance stays unchanged.
        assertTrue(ShadowLog.getLogsForTag("BillingClientHelper").any { it.msg.startsWith("Billing API version is not supported") })
        assertEquals(balance, MyPreferences(activity).getUserCoins())

        // The seeded in-app purchase is coin_plan_3, matching the third plan at row 2, with
        // purchase token c3.
        BillingClient.setPurchasesForTest(BillingClient.ProductType.INAPP, listOf(Purchase("""{"productIds":["coin_plan_3"],"purchaseToken":"c3"}""", "")))
        row(plans, 2).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The third plan adds 250 coins to the balance read at the start, and the app then shows
        // the generator screen.
        assertEquals(balance + 250, MyPreferences(activity).getUserCoins())
        assertEquals(R.id.miveVanFragment, host(activity).navController.currentDestination?.id)
    }

    /** A GSI user pays in GSI: the plans are priced from the server's quote, and the wallet stand-in refuses. */
    @Test
    fun aGsiUserIsOfferedGsiPricesAndTheWalletRefusesThePayment() {
        // The flag is set before the activity is built, so the coins screen reads it from its
        // first layout.
        MyPreferences(RuntimeEnvironment.getApplication()).gsiUserForAlways = true
        val activity = openCoinsScreen()
        val coins = screen(activity) as CoinsFragment
        // coinsPrice stays 0 until the server's quote arrives; one more second lets the rows
        // rebind with the quoted prices.
        waitUntil("the server's coin price") { coins.coinsPrice != 0f }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val plans = coins.binding.recyclerView
        // The first and last plans show 1000 and 2000 GSI, prices built from that quote.
        assertEquals("1000 GSI", row(plans, 0).findViewById<TextView>(R.id.plan_price)!!.text.toString())
        assertEquals("2000 GSI", row(plans, 5).findViewById<TextView>(R.id.plan_price)!!.text.toString())
        row(plans, 2).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The payment ends with this callback_transaction log line, and the balance stays 0.
        assertTrue(ShadowLog.getLogsForTag("callback_transaction").any { it.msg.endsWith("no wallet on this device") })
        assertEquals(0, MyPreferences(activity).getUserCoins())
    }

    /** From the start of a returning user: the paywall, continue with ads to the generator, its coins chip. */
    private fun openCoinsScreen(): MainActivity {
        PaywallTest.startStore()
        val activity = run().get()
        (screen(activity) as NewPremiumFragment2).binding.continuewithads.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        (screen(activity) as MiveVanFragment).binding.appbar.coinsLayout.root.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return activity
    }

    /**
     * setup() takes the activity through create, start and resume; twelve seconds of main-looper
     * time then run the delayed start-up steps before any screen is read.
     */
    private fun run() = Robolectric.buildActivity(MainActivity::class.java).setup().also { ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS) }

    /**
     * Works only for rows already laid out; the !! fails the test for a row off screen.
     */
    private fun row(plans: RecyclerView, position: Int) = plans.findViewHolderForAdapterPosition(position)!!.itemView

    /** A finger on the row as it is laid out: scrolled into view, it has a size, the touch lands on its centre. */
    private fun tap(activity: MainActivity, row: View) {
        // Requesting the row's whole rectangle with immediate set scrolls the list until the row
        // is fully on screen.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(row.width > 0 && row.height > 0)
        // getLocationInWindow gives the row's top-left in window coordinates, the space the decor
        // view's touch events use. Adding half the size gives the centre: a 1080x200 row at (0,
        // 600) is touched at (540, 700).
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val x = at[0] + row.width / 2f
        val y = at[1] + row.height / 2f
        // Both events share one down time, as a single tap's events do, and go to the decor view
        // so they pass through the whole view hierarchy.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
        }
    }

    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The nav host's primary navigation fragment is the screen now shown; the !! fails if none is
     * set.
     */
    private fun screen(activity: MainActivity) = host(activity).childFragmentManager.primaryNavigationFragment!!
}
