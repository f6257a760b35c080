/*
 * Shows the fragment's default prompt, waits one second without blocking the thread, then hides
 * the prompt container and shows the generate container. It touches views, so it must run on the
 * main thread.
 */
package app.ui.handlers

import android.view.View
import app.layout.binding.SpotLightBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import kotlinx.coroutines.delay

suspend fun promptRevealCoroutine(binding: SpotLightBinding, fragment: SpotLightFragment) {
    binding.promptText.text = fragment.defaultPrompt
    delay(1000)
    binding.promptContainer.visibility = View.GONE
    binding.generateContainer.visibility = View.VISIBLE
}
