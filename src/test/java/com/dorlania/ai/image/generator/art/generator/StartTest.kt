/*
 * Boots the app under Robolectric with native graphics, so View.draw renders real pixels, and
 * walks one first run from end to end. It then starts a second activity in the same test to see
 * where the splash sends a returning user. At each checkpoint, report reads the NavHostFragment's
 * current destination, prints the visible texts that texts collects and saves a window PNG through
 * snapshot. It then returns the destination id for the assertion. The second run depends on the
 * first, because it sees the preferences the first run stored.
 */
package com.dorlania.ai.image.generator.art.generator

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiServer
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import config.AdConfig2
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start, as Android does it: MApp, then the launcher activity. Prints what the screen shows
 * (the current destination and the visible texts) and writes a PNG of the window to target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * The annotation goes on the property's getter because JUnit accepts only a public rule field
     * or method, and a Kotlin property's backing field is private.
     */
    @get:Rule val server = ApiServer()

    @Test
    fun firstRunGoesFromSplashThroughOnboardingToTheGeneratorAndItsTabsAndTheSecondAsTheSplashRoutes() {
        // The activity is created and started but not yet resumed or visible. The first report
        // therefore sees the start destination while the window still has no size, so snapshot
        // writes no picture.
        val first = Robolectric.buildActivity(MainActivity::class.java).create().start()
        assertEquals(R.id.splashFragment, report(first.get(), "first run, start"))
        first.resume().visible()
        // Runs the paused main looper while moving its clock 12 seconds ahead, so the splash's
        // delayed work finishes without real waiting.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
        assertEquals(R.id.languageFragment, report(first.get(), "first run, after the splash"))
        // Choosing a language moves the selection to it; "next" then goes on to the onboarding.
        val list = first.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.language_list)!!
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, (list.adapter as app.ui.LanguageAdapter).selectedPosition)
        first.get().findViewById<View>(R.id.next_lang)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.onBoardingFragment, report(first.get(), "first run, after next"))
        // Next through the three pages; past the last, a first run goes on to the generator.
        val pager = first.get().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)!!
        // Pager items are 0-based. The first two taps land on items 1 and 2, and the third leaves
        // the pager, so its index is checked only for pages below 3.
        for (page in 1..3) {
            first.get().findViewById<View>(R.id.btn_next)!!.performClick()
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
            if (page < 3) assertEquals(page, pager.currentItem)
        }
        assertEquals(R.id.miveVanFragment, report(first.get(), "first run, after the onboarding"))
        // Each tab whose screen is in the build opens it, with the bar shown and its tab selected;
        // back returns to the generator.
        val bar = first.get().binding.bottomNavigation
        for (tab in listOf(R.id.imageToImageFragment, R.id.galbeRioFragment, R.id.savedFragment, R.id.toolsFragment)) {
            bar.findViewById<View>(tab)!!.performClick()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // The entry name is lowercased because snapshot keeps only a-z and 0-9. For
            // imageToImageFragment the label becomes "tab imagetoimagefragment" and the file
            // start-tab-imagetoimagefragment.png, where uppercase letters would have turned into
            // dashes.
            assertEquals(tab, report(first.get(), "tab " + first.get().resources.getResourceEntryName(tab).lowercase()))
            assertEquals(tab, bar.selectedItemId)
            assertEquals(View.GONE, first.get().binding.bannerLayout.visibility)
            first.get().onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertEquals(R.id.miveVanFragment, report(first.get(), "back from the tab"))
        }
        assertEquals(R.id.miveVanFragment, bar.selectedItemId)
        // Back on the generator itself asks before leaving: the exit sheet.
        first.get().onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val generator = (first.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MiveVanFragment
        assertTrue(generator.exitDialog.isShowing)
        assertEquals(R.id.miveVanFragment, report(first.get(), "back on the generator"))
        first.pause().stop().destroy()

        // The preferences are kept: the splash now routes a non-premium user by the remote flag.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
        // The expected route comes from the same AdConfig2 value the app reads. A mode of 2
        // expects newPremiumFragment2, and a mode of 0 or 4 expects the generator.
        val expected = if (AdConfig2.premiumScreenMode in 1..3) R.id.newPremiumFragment2 else R.id.miveVanFragment
        assertEquals(expected, report(second.get(), "second run, after the splash"))
    }

    private fun report(activity: MainActivity, moment: String): Int? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val destination = host.navController.currentDestination
        val root = activity.window.decorView
        println("== $moment: destination ${activity.resources.getResourceEntryName(destination!!.id)}")
        texts(root).forEach { println("   text: $it") }
        snapshot(root, moment)
        return destination.id
    }

    /**
     * Walks depth first in child order. A view that is not VISIBLE hides its whole subtree, and
     * blank texts are dropped. EditTexts and Buttons are TextViews, so their texts count too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun snapshot(root: View, moment: String) {
        // A window that has not been laid out has zero size, and Bitmap.createBitmap throws on a
        // zero dimension, so no picture is taken.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // Each run of characters other than lowercase letters and digits becomes one dash, so
        // "first run, start" gives target/start-first-run-start.png. The path is relative to the
        // working directory, and its target folder must already exist for outputStream to open.
        val file = File("target/start-" + moment.replace(Regex("[^a-z0-9]+"), "-") + ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: $file")
    }
}
