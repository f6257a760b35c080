/*
 * Checks the encryption note shown before the first photo pick on the face-swap screen. Tapping
 * got it closes the note, turns off the preference that allows it, and starts the picker; the
 * second slot then opens the picker directly. The swap screen is reached through the bottom
 * navigation and the face-swap tab's upload card.
 */
package com.dorlania.ai.image.generator.art.generator

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiServer
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The end-to-end encryption note before a photo pick: got it closes it, and it shows only once. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EncryptionSheetTest {
    @get:Rule val server = ApiServer()

    @Test
    fun gotItClosesTheNoteAndTheNextPickGoesStraightToThePicker() {
        val activity = startPastThePaywall().get()
        val prefs = activity.preferences
        click(activity.binding.bottomNavigation.findViewById(R.id.galbeRioFragment)!!)
        val tab = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as GalbeRioFragment
        val list = tab.binding.recyclerView
        // Row 1 is bound only after the tab's list loads, so its view holder is awaited before the
        // tap.
        waitUntil("the upload card") { list.findViewHolderForAdapterPosition(1) != null }
        // The upload card opens the swap screen; its first photo slot shows the note first.
        click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        click(activity.findViewById(R.id.btnUploadTarget)!!)
        val note = ShadowDialog.getLatestDialog()
        assertTrue(note.isShowing)
        click(note.findViewById<View>(R.id.btn_got_it)!!)
        assertFalse(note.isShowing)
        // canShowEncryptionSheet turning false is what keeps the note from showing again.
        assertFalse(prefs.canShowEncryptionSheet())
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // The second slot goes straight to the picker.
        click(activity.findViewById(R.id.btnUploadRef)!!)
        // getLatestDialog still returns the closed note if no new dialog appears, so the check
        // passes when the latest dialog is closed or is not the note.
        assertFalse(ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<View>(R.id.btn_got_it) != null })
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
