/*
 * Drives the app from a cold start to the face swap tab while the shadowed ConnectivityManager
 * reports no active network. It then checks the offline panel, the intent its retry button starts,
 * and that the panel goes once the network returns. The screens are walked in the order a user
 * sees them: the splash's start button, the paywall's ads option, then the bottom bar tab. The
 * main looper idles a second after each step so navigation and posted work can settle. The
 * original network info is saved first and restored before the callbacks are told, because the
 * online half needs a manager that again reports a network.
 */
package com.dorlania.ai.image.generator.art.generator

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import app.api.ApiServer
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Offline, the face swap tab shows the no-internet view; its retry opens the Wi-Fi settings. */
@RunWith(RobolectricTestRunner::class)
class NoInternetTest {
    /**
     * The ApiServer rule runs around each test, as in the other screen tests.
     */
    @get:Rule val server = ApiServer()

    @Test
    fun offlineTheFaceSwapTabShowsNoInternetUntilTheNetworkComes() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The shadow of this manager is what the test drives; !! fails the test at once if the
        // service is absent.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // Kept before it is cleared, so the same connection can be restored for the online half of
        // the test.
        val mobile = manager.activeNetworkInfo
        // With null active network info, the device reads as offline from here on.
        connectivity.setActiveNetworkInfo(null)
        // A returning user, not premium, offline: the splash waits for its start button, which opens
        // the paywall; "continue with ads" opens the generator.
        MyPreferences(context).appStartCount = 1
        MainActivity.startTimestamp = 0L // the one-click guard, left by an earlier test's clock
        // setup() runs create, start and resume and makes the activity visible, so the splash is
        // laid out before the first idle.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second of looper time lets the splash's posted work run, so the start button exists
        // before findViewById!! looks for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.startButton)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.continuewithads)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The tab is clicked through the bottom bar's own item view, so the same listener a user's
        // tap reaches handles the navigation.
        activity.binding.bottomNavigation.findViewById<View>(R.id.galbeRioFragment)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.galbeRioFragment, activity.navController.currentDestination!!.id)
        val offline = activity.findViewById<View>(R.id.no_internet_container)!!
        assertEquals(View.VISIBLE, offline.visibility)

        // The retry is judged by the intent it starts, which the activity's shadow records, not by
        // any change in connectivity.
        activity.findViewById<View>(R.id.btn_retry_internet)!!.performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // The network comes back: Android tells the registered callbacks, and the view goes.
        connectivity.setActiveNetworkInfo(mobile)
        // The test calls each callback the app registered and hands it the active network; the !!
        // needs the info restored on the line before.
        connectivity.networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // This is the same view reference as before, so the check shows the panel was hidden, not
        // replaced.
        assertEquals(View.GONE, offline.visibility)
    }
}
