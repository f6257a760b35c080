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
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The avatar screen from the tools tab: the server's styles, a face photo, a prompt, an avatar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarScreenTest {
    @get:Rule val server = ApiServer(atAppBaseUrl = true)

    @Test
    fun aFacePhotoAndAPromptGiveAnAvatarOfThatFace() {
        MainActivity.startTimestamp = 0L
        MyPreferences(RuntimeEnvironment.getApplication()).apply { appStartCount = 1; addUserCoins(2) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(12_000)
        click(activity.findViewById(R.id.continuewithads)!!)
        click(activity.binding.bottomNavigation.findViewById(R.id.toolsFragment)!!)
        // The tools list's second row is the avatar.
        val tools = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        click((tools.findViewHolderForAdapterPosition(1) as ToolViewHolder).goButton)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as AvatarFragment
        val styles = screen.adapterLazy.value as AvatarStyleAdapter
        waitUntil("the styles") { styles.itemCount > 0 }
        assertEquals(3, styles.itemCount)

        // "Me": the picker answered with an 80x120 photo; it is kept as the face and shown.
        click(screen.binding.sectionThree.root)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File.createTempFile("face", ".png").apply { deleteOnExit() }
        photo.outputStream().use {
            Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(192, 128, 96)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil("the face") { screen.avatarViewModel?.imageFile != null && screen.binding.sectionThree.ivAdd.visibility == View.GONE }
        screen.binding.emptyState.etPrompt.setText("a knight")

        click(screen.binding.cardView)
        waitUntil("the avatar") { screen.avatarViewModel!!.eventState.value!!.success }
        val avatar = screen.avatarViewModel!!.eventState.value!!.avatar!!.data.output_path
        assertTrue(avatar, avatar.contains("/files/img_80x120_"))
        assertEquals(R.id.avatarFragment, host.navController.currentDestination?.id)
    }

    private fun click(view: View) {
        idle(700)
        view.performClick()
        idle(100)
    }

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}
