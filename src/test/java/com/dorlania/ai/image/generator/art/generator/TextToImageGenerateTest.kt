package com.dorlania.ai.image.generator.art.generator

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiServer
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A typed prompt on the generator gives the server's images on the result screen. */
@RunWith(RobolectricTestRunner::class)
class TextToImageGenerateTest {
    @get:Rule val server = ApiServer(atAppBaseUrl = true)

    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun row(position: Int): View {
        ShadowLooper.idleMainLooper()
        val list = (host.childFragmentManager.primaryNavigationFragment as MiveVanFragment).binding.recyclerView
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A user's tap: the screen's one-click guard lets taps through 600 ms apart. */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aTypedPromptGivesImagesOnTheResultScreen() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.preferences.addUserCoins(10)
        host.navController.navigate(R.id.miveVanFragment)
        val models = row(Constants.artModelsPos)
        waitFor("the model card") { models.findViewById<TextView>(R.id.tv_selected_model)!!.text.isNotEmpty() }

        val prompt = row(Constants.artPromptPos)
        tap(prompt)
        tap(prompt.findViewById(R.id.prompt_editor)!!)
        prompt.findViewById<TextView>(R.id.et_prompt)!!.text = "a lighthouse at dusk"
        tap(row(Constants.artGenerateButtonPos).findViewById(R.id.btn_generate)!!)

        waitFor("the result screen") { host.navController.currentDestination?.id == R.id.miveVanResultFragment }
        val result = host.childFragmentManager.primaryNavigationFragment as MiveVanResultFragment
        waitFor("the pages") { result.miveVanResultViewPagerAdapter.itemCount > 0 }
        assertEquals("a lighthouse at dusk", result.binding.etPrompt.text.toString())
        assertTrue(result.miveVanViewModel!!.fileList[0].images[0].image.contains("/files/img_"))
        assertEquals(8, activity.preferences.getCoins())
    }
}
