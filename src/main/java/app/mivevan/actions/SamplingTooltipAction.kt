/*
 * Zero-argument action for the advanced-settings sheet, with its kind chosen at construction.
 * Kinds 0 to 3 show a tooltip string anchored to one heading. Any other kind resets the negative
 * prompt, the step count, the guidance scale and the seed, and clicks noOne through performClick
 * so its own click handler runs. Each reset writes both the view and Constants.generateImageModel,
 * so the two stay equal.
 */
package app.mivevan.actions

import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard

class SamplingTooltipAction(private val fragment: MiveVanFragment, private val binding: BottomSheetAdvanceSettingsBinding, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Only this tooltip passes false as the third showTooltip argument; kinds 1 to 3 pass
            // true.
            0 -> fragment.showTooltip(fragment.getString(R.string.sampling_method_tooltip), binding.headingSamplingMethod, false)
            1 -> fragment.showTooltip(fragment.getString(R.string.sampling_steps_tool_tips), binding.headingSamplingStep, true)
            2 -> fragment.showTooltip(fragment.getString(R.string.cgf_scale_tool_tips), binding.headingCfgScale, true)
            3 -> fragment.showTooltip(fragment.getString(R.string.seed_tool_tips), binding.headingSeed, true)
            else -> {
                // Reset all advanced settings to their defaults
                fragment.hideKeyboard()
                binding.etNegativePrompt.text.clear()
                Constants.generateImageModel.negative_prompt = ""
                binding.noOne.performClick()
                binding.seekbarSamplingStep.progress = 20
                Constants.generateImageModel.generation_steps = 20
                binding.seekbarCfgScale.progress = 7
                Constants.generateImageModel.guidance_scale = 7
                // The seed field gets the text "-1" while the model gets -1L, matching the same
                // value.
                binding.etSeed.setText("-1")
                Constants.generateImageModel.generation_seed = -1L
            }
        }
    }
}
