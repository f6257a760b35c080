/*
 * A no-argument action bound to one index of the advanced-settings bottom sheet: indexes 0 to 3
 * show a tooltip anchored to the matching heading, and any other index resets the sheet. The reset
 * writes each default into both the widget and the shared Constants.generateImageModel, keeping
 * the controls and the generation model matched.
 */
package app.ui.handlers

import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard

class SettingsTooltipOrResetAction(
    val fragment: MiveVanResultFragment,
    val binding: BottomSheetAdvanceSettingsBinding,
    val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            // Only this tooltip passes false as the last argument; indexes 1 to 3 pass true.
            0 -> fragment.showTooltip(fragment.getString(R.string.sampling_method_tooltip), binding.headingSamplingMethod, false)
            1 -> fragment.showTooltip(fragment.getString(R.string.sampling_steps_tool_tips), binding.headingSamplingStep, true)
            2 -> fragment.showTooltip(fragment.getString(R.string.cgf_scale_tool_tips), binding.headingCfgScale, true)
            3 -> fragment.showTooltip(fragment.getString(R.string.seed_tool_tips), binding.headingSeed, true)
            else -> {
                fragment.hideKeyboard()
                binding.etNegativePrompt.text.clear()
                Constants.generateImageModel.negative_prompt = ""
                // performClick runs whatever click listener noOne has instead of setting that
                // option here.
                binding.noOne.performClick()
                binding.seekbarSamplingStep.progress = 20
                Constants.generateImageModel.generation_steps = 20
                binding.seekbarCfgScale.progress = 7
                Constants.generateImageModel.guidance_scale = 7
                // The seed default -1 goes in as text for the field and as a number for the model.
                binding.etSeed.setText("-1")
                Constants.generateImageModel.generation_seed = -1
            }
        }
    }
}
