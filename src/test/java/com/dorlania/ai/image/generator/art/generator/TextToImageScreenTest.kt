package com.dorlania.ai.image.generator.art.generator

import androidx.navigation.fragment.NavHostFragment
import app.api.ApiServer
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The text-to-image screen opens from the main activity and fills its feed from the server. */
@RunWith(RobolectricTestRunner::class)
class TextToImageScreenTest {
    @get:Rule val server = ApiServer(atAppBaseUrl = true)

    @Test
    fun theScreenShowsItsRowsAndTheInspirationsFeed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.miveVanFragment)
        ShadowLooper.idleMainLooper()
        val screen = host.childFragmentManager.primaryNavigationFragment as MiveVanFragment
        val deadline = System.currentTimeMillis() + 10_000
        // Five fixed rows (prompt, models and styles, ratios, generate...) and then the feed.
        while (screen.adapter.itemCount < 9 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(9, screen.adapter.itemCount)
        assertEquals("a red fox in fresh snow", screen.pendingImages[1].generation_info?.prompt)
    }
}
