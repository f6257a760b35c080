/*
 * Drives the avatar screen end to end through MainActivity with native graphics against the
 * ApiServer rule, so real PNG files are drawn and sent. The test opens the tools tab and the
 * avatar row, waits for the server's styles, answers the photo picker with a generated image,
 * types a prompt and generates. It then goes back and repeats with the other face card. avatarOf
 * recomputes the file name the server should return from the sent file's bytes and the prompt, and
 * outputPath trims the reply to that same form.
 */
package com.dorlania.ai.image.generator.art.generator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiServer
import app.ui.AvatarStyleAdapter
import app.ui.ToolViewHolder
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The avatar screen from the tools tab: the server's styles, a face photo, a prompt, an avatar, and a second one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarScreenTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aFacePhotoAndAPromptGiveAnAvatarOfThatFace() {
        // Photo access is granted before the activity starts, so tapping a face card opens the
        // picker rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val activity = startPastThePaywall(2).get()
        click(activity.binding.bottomNavigation.findViewById(R.id.toolsFragment)!!)
        // The tools list's second row is the avatar.
        val tools = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The view holder is found by adapter position, which works only once the row is laid out;
        // the cast fails if row 1 holds another kind of item.
        click((tools.findViewHolderForAdapterPosition(1) as ToolViewHolder).goButton)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as AvatarFragment
        // Reading value on the lazy adapter creates it if the fragment has not already done so, so
        // the instance the list shows is the one watched.
        val styles = screen.adapterLazy.value as AvatarStyleAdapter
        // Styles arrive from the server asynchronously, so the count is polled before it is
        // checked against three.
        waitUntil("the styles") { styles.itemCount > 0 }
        assertEquals(3, styles.itemCount)

        // "Me": the picker answered with an 80x120 photo; it is kept as the face and shown.
        pick(activity, screen.binding.sectionThree.root, 80, 120, Color.rgb(192, 128, 96))
        // Both conditions are awaited, so the check covers the stored file and the card's changed
        // view.
        waitUntil("the face") { screen.avatarViewModel?.imageFile != null && screen.binding.sectionThree.ivAdd.visibility == View.GONE }
        type(screen, "a knight")

        click(screen.binding.cardView)
        waitUntil("the avatar") { screen.avatarViewModel!!.eventState.value!!.success }
        // The first face card fills imageFile, and that file's bytes feed the expected name
        // together with the size the test chose.
        assertEquals(avatarOf(screen.avatarViewModel!!.imageFile!!, "80x120", "a knight"), outputPath(screen))
        assertEquals(R.id.avatarFragment, host.navController.currentDestination?.id)

        // Back to the tools and the avatar row again: the screen comes back without the last
        // result, and "Friend" (60x90) with another prompt gives a second avatar.
        activity.onBackPressedDispatcher.onBackPressed()
        // 700 ms of main-looper time let the back navigation finish before the destination is
        // read.
        idle(700)
        assertEquals(R.id.toolsFragment, host.navController.currentDestination?.id)
        click((activity.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(1) as ToolViewHolder).goButton)
        val again = host.childFragmentManager.primaryNavigationFragment as AvatarFragment
        // The screen is a new fragment instance, and its view model starts without the first run's
        // success.
        assertFalse(again.avatarViewModel!!.eventState.value!!.success)
        pick(activity, again.binding.sectionTwo.root, 60, 90, Color.rgb(32, 160, 224))
        // The Friend card fills previewFile instead of imageFile, and the wait holds until
        // resultState points at that same file.
        waitUntil("the second face") { again.avatarViewModel!!.resultState.value == again.avatarViewModel!!.previewFile }
        type(again, "a pirate")
        click(again.binding.cardView)
        waitUntil("the second avatar") { again.avatarViewModel!!.eventState.value!!.success }
        assertEquals(avatarOf(again.avatarViewModel!!.previewFile!!, "60x90", "a pirate"), outputPath(again))
    }

    /** Taps a face card; the picker answers with a [w]x[h] photo of [colour]. */
    private fun pick(activity: MainActivity, card: View, w: Int, h: Int, colour: Int) {
        click(card)
        // nextStartedActivityForResult takes the picker launch that the tap caused, whose intent
        // the result must answer.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File.createTempFile("face", ".png").apply { deleteOnExit() }
        photo.outputStream().use {
            // The photo is a solid-colour bitmap of the requested size, compressed to PNG at
            // quality 100.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    /** Types into the prompt field the card shows, once a tap has focused it. */
    private fun type(screen: AvatarFragment, prompt: String) {
        val field = screen.binding.emptyState.etPrompt
        click(field)
        // This proves the tap reached a visible field that took focus, before the text is set
        // directly.
        assertTrue(field.isShown && field.hasFocus())
        field.setText(prompt)
    }

    /**
     * substringAfter drops everything up to the server's address and port, leaving a path such as
     * /files/img_80x120_...png. If the address is missing, the whole string comes back and the
     * comparison fails showing it.
     */
    private fun outputPath(screen: AvatarFragment) =
        screen.avatarViewModel!!.eventState.value!!.avatar!!.data.output_path.substringAfter("127.0.0.1:${server.port}")

    /**
     * The avatar the server makes of the sent [face] file and [prompt] in style 4 ("oil painting
     * portrait"): the face's size, coloured half by the mean of its bytes, half by the prompt's hash.
     */
    private fun avatarOf(face: File, size: String, prompt: String): String {
        // The bytes are the file's raw encoded PNG bytes, not pixel values, and the size string
        // comes from the caller rather than from the file.
        val bytes = face.readBytes()
        val hash = MessageDigest.getInstance("SHA-256").digest("$prompt|oil painting portrait".toByteArray())
        // For channel c, the bytes at indices with index mod 3 equal to c are summed and divided
        // by max(1, size / 3) in integers. For example, bytes 10,20,30,40,50,60 give channel 0 a
        // mean of (10 + 40) / 2 = 25; with hash byte 0x80 (128), (25 + 128) / 2 = 76, written as
        // 4c.
        return "/files/img_${size}_" + (0..2).joinToString("") { c ->
            val mean = bytes.indices.filter { it % 3 == c }.sumOf { bytes[it].toInt() and 255 } / maxOf(1, bytes.size / 3)
            "%02x".format((mean + (hash[c].toInt() and 255)) / 2)
        } + ".png"
    }

    /**
     * Runs the main-looper tasks due within the given milliseconds.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}
