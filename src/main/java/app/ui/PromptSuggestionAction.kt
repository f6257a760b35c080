/*
 * Fills the prompt box with a randomly chosen inspiration when invoked as a no-argument function.
 * It switches the avatar binding from its empty group to its filled group and copies the
 * inspiration's aspect ratio onto the shared Constants.generateImageModel. It then asks the
 * adapter to rebind the generation row so the new values appear.
 */
package app.ui

import android.view.View
import app.layout.binding.AvatarBinding
import app.util.InspirationPicker
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class PromptSuggestionAction(
    private val owner: MiveVanAdapter,
    private val binding: AvatarBinding
) : () -> Unit {
    override fun invoke() {
        owner.mainActivity?.logEvent("prompt_auto_suggestion")
        // With two or fewer inspirations nothing happens beyond the logged event.
        if (owner.inspirations.size > 2) {
            // The index is drawn between 1 and size - 1; for example, with 5 items
            // InspirationPicker gets the bounds 1 and 4.
            val inspirationData = owner.inspirations[InspirationPicker.randomIndex(1, owner.inspirations.size - 1)]
            binding.groupNoPrompt.visibility = View.GONE
            binding.groupWithPrompt.visibility = View.VISIBLE
            binding.promptInput.setText(inspirationData.generation_info?.prompt)
            owner.miveVanFragment?.binding?.let { it.recyclerView.post(DispatchRunnable(it, 6)) }
            // A ratio not listed here leaves the previous img_ratio in place.
            when (inspirationData.aspect_ratio) {
                "1:1" -> Constants.generateImageModel.img_ratio = "square"
                "2:3" -> Constants.generateImageModel.img_ratio = "portrait"
                "3:2" -> Constants.generateImageModel.img_ratio = "post"
                "4:3" -> Constants.generateImageModel.img_ratio = "cover"
                "16:9" -> Constants.generateImageModel.img_ratio = "youtube"
                "3:4" -> Constants.generateImageModel.img_ratio = "reel"
                "9:16" -> Constants.generateImageModel.img_ratio = "story"
            }
            owner.notifyItemChanged(Constants.artGeneratePos)
        }
    }
}
