/*
 * Seek bar listener for the advanced-settings sheet, where kind 0 drives the sampling-steps bar
 * and any other kind drives the CFG-scale bar. While the user drags, the matching value label is
 * shown, moved to follow the thumb and set to the current progress, and it is hidden again when
 * tracking stops. Each change writes the progress into Constants.generateImageModel with a floor
 * of 20 steps or 7 guidance, and tells the fragment which slider moved.
 */
package app.mivevan.actions

import android.util.Log
import android.view.View
import android.widget.SeekBar
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard

class SeekBarChangeListener(private val fragment: MiveVanFragment, val binding: BottomSheetAdvanceSettingsBinding, private val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, validLength: Int, fromUser: Boolean) {
        when (kind) {
            // fromUser is not checked, so progress set from code, such as the reset in
            // SamplingTooltipAction, also runs this branch and updates the model.
            0 -> {
                fragment.onSliderChanged("sampling_steps")
                Log.i("seek_bar_change_listener", "onProgressChanged: ${seekBar?.progress}")
                val thumbHalfWidth = 7
                // Keep the value label next to the seek bar thumb
                binding.tvSamplingStepLabel.x = (binding.seekbarSamplingStep.left + binding.seekbarSamplingStep.thumb.bounds.left + thumbHalfWidth).toFloat() + 10
                binding.tvSamplingStepLabel.text = seekBar?.progress.toString()
                // Values below the minimum fall back to the minimum
                if ((seekBar?.progress ?: 20) < 20)
                    Constants.generateImageModel.generation_steps = 20
                else
                    Constants.generateImageModel.generation_steps = seekBar?.progress ?: 20
            }
            else -> {
                fragment.onSliderChanged("cfg_scale")
                val thumbHalfWidth = 7
                // The label x is the bar's left edge, plus the thumb's left bound, plus 7, plus
                // 10. For example, a bar left of 40 and a thumb left of 100 give x = 157.
                binding.tvCfgScaleLabel.x = (binding.seekbarCfgScale.left + binding.seekbarCfgScale.thumb.bounds.left + thumbHalfWidth).toFloat() + 10
                binding.tvCfgScaleLabel.text = seekBar?.progress.toString()
                // A null seek bar counts as 7, so the model gets 7. Progress 3 also stores 7,
                // while progress 12 stores 12.
                if ((seekBar?.progress ?: 7) < 7)
                    Constants.generateImageModel.guidance_scale = 7
                else
                    Constants.generateImageModel.guidance_scale = seekBar?.progress ?: 7
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> {
                fragment.hideKeyboard()
                binding.tvSamplingStepLabel.visibility = View.VISIBLE
            }
            else -> {
                fragment.hideKeyboard()
                binding.tvCfgScaleLabel.visibility = View.VISIBLE
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> binding.tvSamplingStepLabel.visibility = View.GONE
            else -> binding.tvCfgScaleLabel.visibility = View.GONE
        }
    }
}
