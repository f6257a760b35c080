package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import kotlinx.coroutines.delay

/**
 * Waits three seconds, then dismisses the fragment's loading dialog.
 */
suspend fun SpotLightFragment.dismissSpotLightAfterDelay() {
    // If the calling coroutine is cancelled during the delay, the dismiss is skipped.
    delay(3000L)
    loadingDialog2.dismiss()
}
