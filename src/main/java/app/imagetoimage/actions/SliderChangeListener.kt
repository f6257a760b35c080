/*
 * One SeekBar listener serves both sliders of the advanced-settings sheet: type 0 drives the
 * sampling-step bar and any other value drives the CFG-scale bar. When a drag starts it hides the
 * keyboard and shows a floating label. Every progress change moves that label over the thumb,
 * shows the value and writes it into the shared generateImageToImageModel. When the drag stops the
 * label is hidden again.
 */
package app.imagetoimage.actions

import android.graphics.Rect
import android.view.View
import android.widget.SeekBar

import app.layout.binding.BottomSheetAdvanceSettingsBinding

import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard

class SliderChangeListener(
    val binding: BottomSheetAdvanceSettingsBinding,
    val fragment: ImageToImageFragment,
    val type: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (type) {
            0 -> {
                // The label's x is the bar's left, plus the thumb's left bound, plus 17 pixels.
                // For example, a bar left of 40 and a thumb left of 100 place it at 157.
                val bounds: Rect = binding.seekbarSamplingStep.thumb.getBounds()
                binding.tvSamplingStepLabel
                    .setX(
                        (binding.seekbarSamplingStep.left + bounds.left + 7).toFloat() + 10
                    )
                binding.tvSamplingStepLabel.setText((seekBar?.progress).toString())
                // A null seekBar writes the default of 20 steps, which matches the reset in
                // FileProvider case 2.
                Constants.generateImageToImageModel.generation_steps = seekBar?.progress ?: 20
            }
            else -> {
                val bounds: Rect = binding.seekbarCfgScale.thumb.getBounds()
                binding.tvCfgScaleLabel
                    .setX(
                        (binding.seekbarCfgScale.left + bounds.left + 7).toFloat() + 10
                    )
                binding.tvCfgScaleLabel.setText((seekBar?.progress).toString())
                // Uses the same fallback as the step bar, with a default scale of 7.
                Constants.generateImageToImageModel.guidance_scale = seekBar?.progress ?: 7
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (type) {
            0 -> {
                // The keyboard is hidden first, for example when the seed or prompt field has
                // focus, and then the label appears for the drag.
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
        // GONE also frees the label's layout space until the next drag starts.
        when (type) {
            0 -> {
                binding.tvSamplingStepLabel.visibility = View.GONE
            }
            else -> {
                binding.tvCfgScaleLabel.visibility = View.GONE
            }
        }
    }
}
