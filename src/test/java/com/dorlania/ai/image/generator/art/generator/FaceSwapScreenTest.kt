/*
 * Runs the face-swap tab end to end under native graphics against the ApiServer rule: the server's
 * templates, the two photo slots, the swap, its upscale, saving and the stored history, and the
 * coin gate. openTab starts a returning user with a given coin count and stores the activity that
 * every helper reads. screen re-reads the nav host's current fragment on each access, because
 * navigation replaces it. pick answers the photo picker with a PNG made by photo and passes the
 * encryption note when it appears.
 */
package com.dorlania.ai.image.generator.art.generator

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiServer
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SingleCategoryFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The face-swap tab: templates from the server, the photo pickers, the swap, its result screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceSwapScreenTest {
    @get:Rule val server = ApiServer()

    private lateinit var activity: MainActivity
    /**
     * A getter rather than a stored value, so each read returns the fragment shown at that moment.
     */
    private val screen get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun aTargetPhotoAndAFacePhotoGiveASwapThatIsUpscaledAndSaved() {
        // With five coins, the swap and the 2x upscale below take 2 and then 1, leaving 3 and then
        // 2.
        val list = openTab(coins = 5)
        waitUntil("categories") { list.adapter.items.isNotEmpty() }
        assertEquals(3, list.adapter.items.size)
        // Row 1 is the upload card: the swap screen opens for the user's own two photos.
        click(row(list.binding.recyclerView, 1))
        // The target is 64x48 red and the face 32x32 blue, so the target's size can be told apart
        // in the server's reply.
        pick(R.id.btnUploadTarget, photo(64, 48, Color.RED))
        pick(R.id.btnUploadRef, photo(32, 32, Color.BLUE))
        click(view(R.id.btn_start_swap))
        waitUntil("the result screen") { activity.navController.currentDestination?.id == R.id.swapResultFragment }
        val result = screen as SwapResultFragment
        // The server's image has the target's size; the swap cost 2 coins.
        assertTrue(result.imageUrl, result.imageUrl.contains("/files/img_64x48_"))
        assertEquals(3, activity.preferences.userCoins)

        click(view(R.id.no_two))
        val response = result.galbeRioViewModel!!.swapResponse!!
        // upscale2 stays an empty string until the upscale answer arrives; 128x96 is the 64x48
        // target doubled on both sides.
        waitUntil("the 2x upscale") { response.upscale2 != "" }
        assertTrue(response.upscale2, response.upscale2.contains("/files/img_128x96_"))
        assertEquals(2, activity.preferences.userCoins)

        click(view(R.id.btn_save))
        waitUntil("the saved file") { result.savedImagePath != null }
        assertTrue(File(result.savedImagePath!!).length() > 0)
        assertEquals(activity.getString(R.string.share), result.binding.saveButton.text.toString())
        var stored: String? = null
        // The database is read on a separate thread and joined, keeping the query off the main
        // thread; join also makes the value written on that thread visible here.
        Thread { stored = result.appDatabase.swapResponseDao().getResponse(response.output_path)?.upscale2 }.apply { start(); join() }
        assertEquals(response.upscale2, stored)
    }

    @Test
    fun aTemplateFromSeeMoreWithoutCoinsOffersTheCoinsSheetInsteadOfASwap() {
        // With no coins, the swap must stop at the coins sheet.
        val list = openTab(coins = 0)
        waitUntil("categories") { list.adapter.items.isNotEmpty() }
        assertEquals(3, list.adapter.items.size)
        // See more opens the category's own list; a template there opens the swap screen.
        click(row(list.binding.recyclerView, 0).findViewById(R.id.btnSeeMore)!!)
        val category = screen as SingleCategoryFragment
        waitUntil("the category's templates") { category.adapter.itemCount > 0 }
        assertEquals(5, category.adapter.itemCount)
        // The category screen's own list uses R.id.recyclerview, a different id from the tab's
        // list.
        click(row(activity.findViewById(R.id.recyclerview)!!, 0))
        assertEquals(R.id.swapSelectionFragment, activity.navController.currentDestination?.id)
        // A template supplies the target, so only the face slot is filled.
        pick(R.id.btnUploadRef, photo(32, 32, Color.BLUE))
        click(view(R.id.btn_start_swap))
        // Too few coins: the coins sheet opens, no swap is asked for and no coin is taken.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_purchase_coins) != null)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Two seconds of main-looper time give any swap or navigation the chance to happen, which
        // the next checks rule out.
        idle(2000)
        assertEquals(R.id.swapSelectionFragment, activity.navController.currentDestination?.id)
        assertEquals(0, activity.preferences.userCoins)
    }

    /** From the start: a returning user passes the splash and the paywall, then taps the tab. */
    private fun openTab(coins: Int): GalbeRioFragment {
        activity = startPastThePaywall(coins).get()
        click(activity.binding.bottomNavigation.findViewById(R.id.galbeRioFragment)!!)
        assertEquals(R.id.galbeRioFragment, activity.navController.currentDestination?.id)
        return screen as GalbeRioFragment
    }

    /** Taps a photo slot, passes the encryption note and answers the picker with the photo. */
    private fun pick(slot: Int, photo: Uri) {
        click(view(slot))
        // The safe calls let one helper serve every pick: the note's button is tapped when the
        // latest dialog has one, and nothing happens when there is no dialog.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_got_it)?.let { click(it) }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        // Idling lets the fragment take in the picked photo before the next step.
        idle()
    }

    /**
     * Writes a solid-colour PNG of the given size to a temp file deleted when the JVM exits, and
     * returns its file Uri.
     */
    private fun photo(w: Int, h: Int, colour: Int): Uri {
        val file = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun view(id: Int): View = activity.findViewById(id)!!

    private fun row(list: RecyclerView, position: Int): View {
        // Idling first lets the list lay out newly bound rows; the !! fails for a row that is not
        // on screen.
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun idle(ms: Long = 100) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}
