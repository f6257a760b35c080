/*
 * Drives the generator screen of a first run through Robolectric. openGenerator resets shared
 * statics, starts MainActivity and walks the splash, language and onboarding; row waits for a
 * RecyclerView row to be bound; generate opens the prompt row, sets its text and taps Generate;
 * result waits for the result screen and its pages. Each test then checks the screen, the coin
 * balance in preferences, dialogs, toasts or the paths recorded by the shadowed media scanner.
 * Statics such as Constants.generateImageModel, MainActivity.startTimestamp and BillingManager's
 * flags outlive a test in the same process, so openGenerator resets some and the batch test
 * restores the rest.
 */
package com.dorlania.ai.image.generator.art.generator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiServer
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

/** The generator, reached as a first run reaches it: its feed, a typed prompt, Generate, the result's actions. */
@RunWith(RobolectricTestRunner::class)
class TextToImageScreenTest {
    @get:Rule val server = ApiServer()

    /**
     * Set only by openGenerator, so every test calls that first; reading the property earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    /**
     * These are getters, not stored values. Each access looks up the host and its on-screen
     * fragment again, so after a navigation, screen already gives the new destination.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val screen get() = host.childFragmentManager.primaryNavigationFragment

    /** A user's tap: the screens' one-click guard lets taps through 600 ms apart. */
    private fun tap(view: View) {
        // A full second of looper time clears the 600 ms guard since any earlier tap. The idle
        // after the click runs what the click posted without moving the clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun row(position: Int): View {
        val list = (screen as MiveVanFragment).binding.recyclerView
        // A row has a holder only once the list has bound it, so this waits instead of failing on
        // a null.
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Splash, language, the three onboarding pages: a first run ends on the generator. */
    private fun openGenerator(coins: Int) {
        // A new process: the one-click guard's last tap and the request an earlier test left.
        MainActivity.startTimestamp = 0L
        // A fresh request, so a prompt, ratio or batch size set by an earlier test does not carry
        // over.
        Constants.generateImageModel = GenerateImage()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A new Robolectric application's preferences start at zero coins, as MyPreferencesTest
        // checks, so the balance becomes exactly coins.
        activity.preferences.addUserCoins(coins)
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
        tap(activity.findViewById(R.id.next_lang)!!)
        // Keeps tapping next for as long as the destination is the onboarding, whatever its page
        // count.
        while (host.navController.currentDestination?.id == R.id.onBoardingFragment) tap(activity.findViewById(R.id.btn_next)!!)
        assertEquals(R.id.miveVanFragment, host.navController.currentDestination?.id)
    }

    /** Types [prompt] in the prompt row (opened and switched to editing as a user does) and taps Generate. */
    private fun generate(prompt: String) {
        val models = row(Constants.artModelsPos)
        waitUntil("the model card") { models.findViewById<TextView>(R.id.tv_selected_model)!!.text.isNotEmpty() }
        val promptRow = row(Constants.artPromptPos)
        tap(promptRow)
        tap(promptRow.findViewById(R.id.prompt_editor)!!)
        // The text is set directly instead of typed, after the two taps have put the row into
        // editing.
        promptRow.findViewById<TextView>(R.id.et_prompt)!!.text = prompt
        tap(row(Constants.artGenerateButtonPos).findViewById(R.id.btn_generate)!!)
    }

    /**
     * Runs block on a new single-thread executor and waits for its value, so database calls happen
     * off the main thread. An exception thrown inside comes back wrapped in an ExecutionException.
     */
    private fun <T> onIo(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()

    private fun result(): MiveVanResultFragment {
        waitUntil("the result screen") { host.navController.currentDestination?.id == R.id.miveVanResultFragment }
        val result = screen as MiveVanResultFragment
        waitUntil("the pages") { result.miveVanResultViewPagerAdapter.itemCount > 0 }
        return result
    }

    @Test
    fun aTypedPromptGivesTheServersImagesOnTheResultScreenAtItsCoinCost() {
        openGenerator(coins = 10)
        // Five fixed rows (prompt, models and styles, ratios, generate...) and then the feed.
        val generator = screen as MiveVanFragment
        waitUntil("the inspirations") { generator.pendingImages.isNotEmpty() }
        // The five fixed rows plus four feed items give 9.
        assertEquals(9, generator.adapter.itemCount)
        assertEquals("a red fox in fresh snow", generator.pendingImages[1].generation_info?.prompt)
        generate("a lighthouse at dusk")
        val result = result()
        assertEquals("a lighthouse at dusk", result.binding.etPrompt.text.toString())
        assertTrue(result.miveVanResultViewPagerAdapter.items[0].images[0].image.contains("/files/img_512x512_"))
        assertEquals(1, result.horizontalAdapter.itemCount)
        // 10 coins less Constants.coinsForGeneration leaves 8. The cost is 2, as MyPreferencesTest
        // bears out, where 3 less one cost leaves 1.
        assertEquals(8, activity.preferences.getCoins())
    }

    @Test
    fun theResultSavesToTheGalleryAndAnUpscaleReplacesTheImageWithTheLargerOne() {
        openGenerator(coins = 10)
        generate("a lighthouse at dusk")
        val result = result()
        tap(result.binding.btnSaveShare)
        waitUntil("the saved file") { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() }
        val saved = File(ShadowMediaScannerConnection.getSavedPaths().first())
        assertTrue(saved.length() > 0)
        val image = result.miveVanViewModel!!.fileList[0].images[0]
        // The save also writes a database row, found by the image URL, its watermark and false.
        // Each poll runs the lookup through onIo.
        waitUntil("the saved row") { onIo { result.appDatabase.swapDao().findImage(image.image, image.watermark, false) } != null }
        // Share, once the button reads it, starts the chooser with the saved files' content URIs.
        val shares = { screen: MiveVanResultFragment, files: Collection<String> ->
            waitUntil("the share button") { screen.binding.btnSaveShare.text == activity.getString(R.string.share) }
            tap(screen.binding.btnSaveShare)
            // One chooser among the activities started (the generator asks for the notification permission too).
            val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.action == Intent.ACTION_CHOOSER }
            val uris = files.map { FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(it)) }
            assertEquals(uris.toSet(), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.toSet())
        }
        // shares waits until the button reads Share and taps it. It then drains every started
        // activity with generateSequence until none is left, and single requires exactly one
        // chooser among them. The URIs use the packageName.provider authority and are compared as
        // sets, so the order of the files does not matter.
        shares(result, listOf(saved.path))

        tap(result.binding.tvUpscaleX2)
        val pages = result.miveVanResultViewPagerAdapter
        // Waits until the first page's URL, at that page's current scale index, names the
        // 1024x1024 file instead of the 512x512 one.
        waitUntil("the upscale") { pages.imageUrl(pages.items[0], pages.scaleAt(0)).contains("/files/img_1024x1024_") }
        // The upscale costs one more coin: 8 after the generation, 7 now.
        assertEquals(7, activity.preferences.getCoins())

        // A batch of two (advanced settings, premium only) is saved at once and shared together.
        tap(result.binding.btnBack)
        // Premium is set in all three places the app reads it: the BillingManager flag, its
        // observed status and the stored preference.
        BillingManager.isPremium = true
        BillingManager.premiumStatus.value = true
        activity.preferences.setPremiumUser(true)
        tap(row(Constants.artGenerateButtonPos).findViewById(R.id.btn_advance_settings)!!)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.no_two)!!)
        ShadowDialog.getLatestDialog().cancel()
        generate("a harbour at night")
        val batch = result()
        assertEquals(2, batch.miveVanResultViewPagerAdapter.itemCount)
        // Each image of the batch keeps its own seed.
        val batchPages = batch.miveVanResultViewPagerAdapter.items
        // With two images, the first page's all_seeds equals [first page's seed, second page's
        // seed], so each page's own seed matches its place in that list.
        assertEquals(batchPages[0].generation_info.all_seeds, batchPages.map { it.generation_info.seed })
        tap(batch.binding.btnSaveShare)
        // The earlier single save plus the batch's two files gives 3. The earlier path is
        // subtracted, so only the batch's files are expected in the share.
        waitUntil("the batch's files") { ShadowMediaScannerConnection.getSavedPaths().size == 3 }
        shares(batch, ShadowMediaScannerConnection.getSavedPaths() - saved.path)
        // Puts back the shared statics so that later tests in the same process start as
        // non-premium users with a batch of one.
        BillingManager.isPremium = false
        BillingManager.premiumStatus.value = false
        Constants.generateImageModel.batch_size = 1
    }

    @Test
    fun anEmptyPromptShowsItsMessageAndTooFewCoinsOpenTheLessCoinsSheet() {
        openGenerator(coins = 1)
        // With an empty prompt, Generate only shows the please-enter-prompt toast; the coin check
        // comes later.
        tap(row(Constants.artGenerateButtonPos).findViewById(R.id.btn_generate)!!)
        assertEquals(activity.getString(R.string.please_enter_prompt), ShadowToast.getTextOfLatestToast())
        generate("a lighthouse at dusk")
        // One coin is below the cost of 2, so the less-coins sheet with its purchase button opens.
        // The screen stays on the generator and nothing is spent.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase_coins))
        assertEquals(R.id.miveVanFragment, host.navController.currentDestination?.id)
        assertEquals(1, activity.preferences.getCoins())
    }

    @Test
    fun theRatioPopupKeepsThePremiumRatiosForPremiumUsers() {
        openGenerator(coins = 10)
        val ratio = row(Constants.artGenerateButtonPos).findViewById<View>(R.id.aspect_ratio_drop)!!
        // Read again after each tap, since that tap is what opens the popup; !! throws if no popup
        // is open.
        val popup = { (screen as MiveVanFragment).adapter.popupWindow!!.contentView }
        tap(ratio)
        tap(popup().findViewById(R.id.ratio_16_9)!!)
        // For this non-premium user, picking 16:9 leaves the ratio at square, while picking 3:2
        // below sets post.
        assertEquals("square", Constants.generateImageModel.img_ratio)
        tap(ratio)
        tap(popup().findViewById(R.id.ratio_3_2)!!)
        assertEquals("post", Constants.generateImageModel.img_ratio)
    }

    /** The prompt row's helpers: a photo's caption, a past prompt from the history, a keyword chip. */
    @Test
    fun thePromptRowsGeneratorHistoryAndKeywordsFillThePrompt() {
        openGenerator(coins = 10)
        val generator = screen as MiveVanFragment
        // One stored generation with this prompt gives the history sheet exactly one row.
        onIo { generator.appDatabase.swapDao().insertImages(GenerateImage(generation_prompt = "a castle in the clouds")) }
        val prompt = { row(Constants.artPromptPos).findViewById<TextView>(R.id.et_prompt)!!.text.toString() }
        tap(row(Constants.artPromptPos).findViewById(R.id.layout_add_prompt)!!)

        // Prompt generator: a picked 96x64 red photo; its caption fills the prompt and the sheet closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        tap(row(Constants.artPromptPos).findViewById(R.id.btn_prompt_generator)!!)
        val png = File.createTempFile("photo", ".png").apply {
            deleteOnExit()
            // Every one of the 96 x 64 = 6144 pixels is 0xff0000, written with a row stride of 96,
            // so the mean colour is pure red.
            ImageIO.write(BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 96, 64, IntArray(96 * 64) { 0xff0000 }, 0, 96) }, "png", this)
        }
        // Answers the activity that was started for a result with RESULT_OK and the PNG's file
        // URI, as a photo picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val caption = "a 96x64 picture in red tones, mean colour #ff0000"
        // The caption reaches the shared request first. The extra idle lets the row show it before
        // the text and the closed sheet are checked.
        waitUntil("the caption") { Constants.generateImageModel.generation_prompt == caption }
        ShadowLooper.idleMainLooper()
        assertEquals(caption, prompt())
        assertFalse(sheet.isShowing)

        // History: the past prompt's row replaces the prompt and closes the sheet.
        tap(row(Constants.artPromptPos).findViewById(R.id.heading_history)!!)
        waitUntil("the history sheet") { generator.errorDialog.isShowing }
        val history = generator.errorDialog.findViewById<RecyclerView>(R.id.rv_prompt_history)!!
        waitUntil("the history row") { history.findViewHolderForAdapterPosition(0) != null }
        val shown = history.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_prompt_history)!!
        assertEquals("a castle in the clouds", shown.text.toString())
        // One line, and at least as wide as the measured text, so the history row shows the whole
        // prompt.
        assertTrue(shown.lineCount == 1 && shown.width >= shown.paint.measureText(shown.text.toString()))
        tap(history.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("a castle in the clouds", prompt())
        assertFalse(generator.errorDialog.isShowing)

        // Keywords: the bundled categories; a tapped category shows its words, a tapped word is added.
        val categories = row(Constants.artPromptPos).findViewById<RecyclerView>(R.id.rv_words)!!
        assertEquals(3, categories.adapter!!.itemCount)
        tap(categories.findViewHolderForAdapterPosition(1)!!.itemView)
        val word = row(Constants.artPromptPos).findViewById<RecyclerView>(R.id.rv_tip)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("golden hour", word.findViewById<TextView>(R.id.tv_suggestion)!!.text.toString())
        tap(word)
        // The tapped word is appended to the existing prompt after a single space.
        assertEquals("a castle in the clouds golden hour", prompt())
    }
}
