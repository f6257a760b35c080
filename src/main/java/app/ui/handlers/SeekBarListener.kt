/*
 * Drives the advanced-settings seek bars: kind 0 controls sampling steps and any other kind
 * controls CFG scale. When a drag starts, the keyboard is hidden and the value label is shown.
 * While the bar moves, the label follows the thumb, shows the progress and writes it into the
 * shared generation model. The label is hidden again when the drag ends.
 */
package app.ui.handlers

import android.view.View
import android.widget.SeekBar
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

class SeekBarListener(private val binding: BottomSheetAdvanceSettingsBinding, private val fragment: SpotLightFragment, private val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Label x is the thumb's left edge plus the bar's left edge plus 17 pixels; for
                // example, a thumb at 100 on a bar at 16 places the label at 133.
                val thumbOffset = (binding.seekbarSamplingStep.thumb.bounds.left + binding.seekbarSamplingStep.left + 7).toFloat() + 10
                binding.tvSamplingStepLabel.x = thumbOffset
                binding.tvSamplingStepLabel.text = seekBar?.progress.toString()
                // The fallback of 20 steps applies only when no seek bar is passed in.
                Constants.generateImageModel.generation_steps = seekBar?.progress ?: 20
            }
            else -> {
                val thumbOffset = (binding.seekbarCfgScale.thumb.bounds.left + binding.seekbarCfgScale.left + 7) + 10
                binding.tvCfgScaleLabel.x = thumbOffset.toFloat()
                binding.tvCfgScaleLabel.text = seekBar?.progress.toString()
                // As above, 7 is used only when the seek bar is null.
                Constants.generateImageModel.guidance_scale = seekBar?.progress ?: 7
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> {
                with(Extensions) { fragment.hideKeyboard() }
                binding.tvSamplingStepLabel.visibility = View.VISIBLE
            }
            else -> {
                with(Extensions) { fragment.hideKeyboard() }
                binding.tvCfgScaleLabel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hiding the label here leaves it visible only while the thumb is being dragged.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> binding.tvSamplingStepLabel.visibility = View.GONE
            else -> binding.tvCfgScaleLabel.visibility = View.GONE
        }
    }
}
