package com.dorlania.ai.image.generator.art.generator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiServer
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Image-to-image: no image is refused; a picked image and a typed prompt give results from the server. */
@RunWith(RobolectricTestRunner::class)
class ImageToImageScreenTest {
    @get:Rule val server = ApiServer(atAppBaseUrl = true)

    @Test
    fun aPickedImageAndAPromptGiveResultsComputedFromThatImage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        MyPreferences(activity).addUserCoins(2)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.imageToImageFragment)
        idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as ImageToImageFragment

        screen.binding.cardView.performClick()
        assertEquals(activity.getString(R.string.upload_image), ShadowToast.getTextOfLatestToast())

        // Add image: the encryption notice, then the gallery, answered with a 96x64 PNG.
        idle()
        screen.binding.imageLeft.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_got_it)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val png = File.createTempFile("face", ".png").apply {
            ImageIO.write(BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB), "png", this)
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        (screen.binding.primaryState.topEdge as EditText).setText("a harbour at dawn")

        idle()
        screen.binding.cardView.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (host.navController.currentDestination?.id != R.id.miveVanResultFragment && System.currentTimeMillis() < deadline) {
            idle(100)
        }
        assertEquals(R.id.miveVanResultFragment, host.navController.currentDestination?.id)
        val result = screen.miveVanViewModel!!.fileList.single()
        assertTrue(result.images[0].image, result.images[0].image.contains("img_96x64_"))
        assertEquals("a harbour at dawn", result.generation_info.prompt)
        assertEquals(0, MyPreferences(activity).getUserCoins())
    }

    private fun idle(ms: Long = 1000) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}
