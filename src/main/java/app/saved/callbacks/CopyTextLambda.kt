/*
 * Copies one of the saved detail's two prompt texts with the Extensions copyText helper, chosen by
 * mode; nothing is copied while the fragment has no activity.
 */
package app.saved.callbacks

import app.layout.binding.SavedDetailBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedDetailFragment
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

class CopyTextLambda(
    private val fragment: SavedDetailFragment,
    private val binding: SavedDetailBinding,
    private val mode: Int
) : () -> Unit {
    // mode: 0 = copy the prompt, otherwise copy the negative prompt unless it is blank

    override fun invoke() {
        when (mode) {
            0 -> fragment.activity?.let { activity ->
                with(Extensions) { binding.tvPrompt.text.toString().copyText(activity) }
            }
            else -> fragment.activity?.let { activity ->
                if (binding.tvNegativePrompt.text.toString().isNotBlank()) {
                    with(Extensions) { binding.tvNegativePrompt.text.toString().copyText(activity) }
                }
            }
        }
    }
}
