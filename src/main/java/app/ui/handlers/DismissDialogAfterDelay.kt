/*
 * Waits three seconds inside a coroutine, then closes the fragment's generate-image dialog only if
 * it is still showing.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import kotlinx.coroutines.delay

suspend fun dismissDialogAfterDelay(fragment: SpotLightFragment) {
    delay(3000)
    if (fragment.getGenerateImageDialog().isShowing) { fragment.getGenerateImageDialog().dismiss() }
}
