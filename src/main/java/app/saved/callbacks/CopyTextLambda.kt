package app.saved.callbacks

import app.layout.binding.SavedDetailBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedDetailFragment
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

/**
 * Copies one of the two text views to the clipboard; nothing happens when the fragment has no
 * activity.
 */
class CopyTextLambda(
    private val fragment: SavedDetailFragment,
    private val binding: SavedDetailBinding,
    private val mode: Int
) : () -> Unit {
    // mode: 0 = copy resultText, otherwise copy promptText unless it is blank

    override fun invoke() {
        when (mode) {
            0 -> fragment.activity?.let { activity ->
                Extensions.copyText(binding.resultText.text.toString(), activity)
            }
            else -> fragment.activity?.let { activity ->
                if (binding.promptText.text.toString().isNotBlank()) {
                    Extensions.copyText(binding.promptText.text.toString(), activity)
                }
            }
        }
    }
}
