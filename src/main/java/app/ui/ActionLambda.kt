package app.ui

import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * Click actions picked by kind: 20 is the spotlight advanced-settings sheet's reset (arg: the
 * sheet's binding); each control goes back to its default together with the text-to-image
 * request: no negative prompt, one image, 20 steps, guidance 7, seed -1.
 */
class ActionLambda(val kind: Int, val host: Any, val arg: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            20 -> {
                val binding = arg as BottomSheetAdvanceSettingsBinding
                binding.etNegativePrompt.text.clear()
                Constants.generateImageModel.negative_prompt = ""
                binding.noOne.performClick()
                binding.seekbarSamplingStep.progress = 20
                Constants.generateImageModel.generation_steps = 20
                binding.seekbarCfgScale.progress = 7
                Constants.generateImageModel.guidance_scale = 7
                binding.etSeed.setText("-1")
                Constants.generateImageModel.generation_seed = -1
            }
        }
    }
}
