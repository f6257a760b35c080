/*
 * Copies a chosen history item's prompt into the shared generation model, then refreshes one row
 * of the fragment's adapter and dismisses its errorDialog.
 */
package app.listeners

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/** The prompt-history adapter's listener: the text-to-image screen that takes a chosen prompt. */
class PromptHelperListener(val fragment: MiveVanFragment) : (GenerateImage) -> Unit {
    override fun invoke(item: GenerateImage) {
        // The shared model changes first, so the row at Constants.artPromptPos is refreshed after
        // the new prompt is in place; no other row is notified.
        Constants.generateImageModel.generation_prompt = item.generation_prompt
        fragment.adapter.notifyItemChanged(Constants.artPromptPos)
        fragment.errorDialog.dismiss()
    }
}
