/*
 * Drives the image-to-image tab under Robolectric while the ApiServer rule answers the screen's
 * requests. Each test starts from openTab, which grants photo access, starts MainActivity past the
 * paywall with two coins and taps the tab. generate chains pick (the encryption note, then a
 * gallery result carrying a temporary 96x64 PNG) with a typed prompt and a tap on the card, then
 * waits for the result screen. Premium state sits in BillingManager's static fields and in
 * Constants.generateImageToImageModel, so the test that changes them restores them in a finally
 * block.
 */
package com.dorlania.ai.image.generator.art.generator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiServer
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The image-to-image tab: no image is refused; a picked image and a prompt give results from the
 * server. The spotlight tutorial is reached from their result screen.
 */
@RunWith(RobolectricTestRunner::class)
class ImageToImageScreenTest {
    /**
     * Held as a JUnit rule, so its setup and teardown wrap each test method.
     */
    @get:Rule val server = ApiServer()

    /**
     * Set only by openTab, so every test must call openTab before it uses host or activity.
     */
    private lateinit var activity: MainActivity
    /**
     * Looked up on each access rather than stored, because openTab replaces activity; its
     * navController gives the destination the assertions check.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    @Test
    fun aPickedImageAndAPromptGiveResultsComputedFromThatImage() {
        val screen = openTab()
        // No image is picked yet, so the tap is refused with the upload_image toast.
        click(screen.binding.cardView)
        assertEquals(activity.getString(R.string.upload_image), ShadowToast.getTextOfLatestToast())

        generate(screen)
        val result = screen.miveVanViewModel!!.fileList.single()
        // The path must contain img_96x64_, which ties the result to the size of the picked PNG;
        // the path is the failure message.
        assertTrue(result.images[0].image, result.images[0].image.contains("img_96x64_"))
        assertEquals("a harbour at dawn", result.generation_info.prompt)
        // openTab starts with two coins and one image leaves zero, so here a single image costs
        // both.
        assertEquals(0, activity.preferences.userCoins)
    }

    @Test
    fun anEmptyPromptIsRefusedAndALargerBatchSendsAFreeUserToThePaywall() {
        val screen = openTab()
        pick(screen)
        // An image is picked but no prompt is typed, so this tap is refused for the empty prompt.
        click(screen.binding.cardView)
        assertEquals(activity.getString(R.string.prompt_should_not_be_empty), ShadowToast.getTextOfLatestToast())

        // Advanced settings (after the interstitial, which has no fill): two images need premium.
        click(screen.binding.headerContainer)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.no_two)!!)
        // A free user choosing two images lands on the premium screen, and the batch size stays at
        // 1.
        assertEquals(R.id.newPremiumFragment2, host.navController.currentDestination?.id)
        assertEquals(1, Constants.generateImageToImageModel.batch_size)
    }

    /** Two images cost four coins: a premium user with four gets both, each with its own seed. */
    @Test
    fun aPremiumBatchOfTwoGivesTwoResultsEachWithItsOwnSeed() {
        val screen = openTab()
        // Two from openTab plus two makes the four coins that two images cost.
        activity.preferences.addUserCoins(2)
        BillingManager.isPremium = true
        BillingManager.premiumStatus.value = true
        activity.preferences.setPremiumUser(true)
        try {
            click(screen.binding.headerContainer)
            click(ShadowDialog.getLatestDialog().findViewById(R.id.no_two)!!)
            // Closes the settings dialog so that generate's taps reach the screen.
            ShadowDialog.getLatestDialog().cancel()
            generate(screen)
            val results = screen.miveVanViewModel!!.fileList
            assertEquals(2, results.size)
            // The first result's all_seeds must equal the results' seeds in order, so each image
            // carries a different seed of the batch.
            assertEquals(results[0].generation_info.all_seeds, results.map { it.generation_info.seed })
        } finally {
            BillingManager.isPremium = false
            BillingManager.premiumStatus.value = false
            Constants.generateImageToImageModel.batch_size = 1
        }
    }

    /**
     * The spotlight tutorial, where the program links it: a variation on the result screen with
     * no coins left opens the coins sheet, whose "don't ask again" with "watch ad" leads to it.
     */
    @Test
    fun theCoinsSheetLeadsToTheSpotlightTutorialWhichRunsThroughItsStepsToTheGenerator() {
        generate(openTab())
        // generate spent both coins, so a variation here opens the not-enough-coins sheet.
        click(activity.findViewById(R.id.btn_variate)!!)
        val sheet = ShadowDialog.getLatestDialog()
        click(sheet.findViewById(R.id.check_dont_ask_again)!!)
        click(sheet.findViewById(R.id.btn_watch_ad)!!)
        assertEquals(R.id.spotLightFragment, host.navController.currentDestination?.id)

        // Model, then the prompt (a tap shows it whole), generate, the result, continue.
        click(activity.findViewById(R.id.card_model)!!)
        click(activity.findViewById(R.id.model_view)!!)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.prompt_container)!!.visibility)
        click(activity.findViewById(R.id.prompt_container)!!)
        // Advances the clock one second before the generate step is checked.
        idle(1_000)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.generate_container)!!.visibility)
        click(activity.findViewById(R.id.btn_generate)!!)
        // A dialog shows while the image is generated; the three seconds that follow bring up the
        // result.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idle(3_000)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.container_result)!!.visibility)
        click(activity.findViewById(R.id.btn_continue)!!)
        assertEquals(R.id.miveVanFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun withoutPhotoAccessAddImageAsksForItAndARefusalShowsThePermissionDialog() {
        val screen = openTab()
        // Revokes the access openTab granted, so tapping imageLeft must request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        click(screen.binding.imageLeft)
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED in request.requestedPermissions)
        // Answers the request with a denial for every permission asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Runs the posted work so the permission dialog can show.
        idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.need_read_and_write_access_of_photos_to_perform_this_task), dialog.findViewById<TextView>(R.id.textView)!!.text.toString())
    }

    /** A returning user with two coins passes the splash and the paywall, then taps the tab. */
    private fun openTab(): ImageToImageFragment {
        // Granted up front so that pick reaches the encryption note without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        activity = startPastThePaywall(2).get()
        click(activity.binding.bottomNavigation.findViewById(R.id.imageToImageFragment)!!)
        // The primary navigation fragment is the tab that was just opened.
        return host.childFragmentManager.primaryNavigationFragment as ImageToImageFragment
    }

    /** Adds a 96x64 PNG through the encryption note and the gallery, types a prompt, generates. */
    private fun generate(screen: ImageToImageFragment) {
        pick(screen)
        (screen.binding.primaryState.topEdge as EditText).setText("a harbour at dawn")

        click(screen.binding.cardView)
        // The screen is reached through the server's answer, so the test polls rather than
        // asserting at once.
        waitUntil("the result screen") { host.navController.currentDestination?.id == R.id.miveVanResultFragment }
    }

    private fun pick(screen: ImageToImageFragment) {
        click(screen.binding.imageLeft)
        // Dismissing the encryption note starts the gallery picker.
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_got_it)!!)
        // The picker is not run; its intent is taken and answered with a file URI as if the user
        // had chosen it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val png = File.createTempFile("photo", ".png").apply {
            deleteOnExit()
            // A blank 96x64 RGB image; only its size is checked later.
            ImageIO.write(BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB), "png", this)
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}
