/*
 * Drives two sliders bound through BottomSheetAdvanceSettingsBinding on a MiveVanResultFragment:
 * mode 0 sets generation steps and any other mode sets the guidance scale. While the thumb is
 * dragged, a label follows it showing the raw progress. Each progress change logs an event and
 * stores the value in Constants.generateImageModel with a lower bound.
 */
package app.ui.handlers

import android.view.View
import android.widget.SeekBar
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard

class SeekBarChangeHandler(
    private val fragment: MiveVanResultFragment,
    private val sliderViews: BottomSheetAdvanceSettingsBinding,
    private val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is not checked, so programmatic progress changes also log and store.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                fragment.sendAnalyticsEvent("edit_sampling_steps_on_result")
                // The label's x is the thumb's left bound plus the seekbar's left plus a fixed 17
                // px. For example, thumb left 120 and seekbar left 32 give x 169.
                val thumbX = sliderViews.seekbarSamplingStep.thumb.bounds.left +
                        sliderViews.seekbarSamplingStep.left + 7 + 10
                sliderViews.tvSamplingStepLabel.x = thumbX.toFloat()
                sliderViews.tvSamplingStepLabel.text = seekBar?.progress.toString()
                // Steps below 20 are stored as 20 while the label still shows the raw value:
                // progress 12 shows 12 but stores 20. A null seekBar also stores 20.
                if ((seekBar?.progress ?: 20) < 20) {
                    Constants.generateImageModel.generation_steps = 20
                } else {
                    Constants.generateImageModel.generation_steps = seekBar?.progress ?: 20
                }
            }

            else -> {
                fragment.sendAnalyticsEvent("edit_cfg_scale_on_result")
                val thumbX = sliderViews.seekbarCfgScale.left +
                        sliderViews.seekbarCfgScale.thumb.bounds.left + 7 + 10
                sliderViews.tvCfgScaleLabel.x = thumbX.toFloat()
                sliderViews.tvCfgScaleLabel.text = seekBar?.progress.toString()
                // Applies the same clamp with a floor of 7: progress 3 stores 7, while 9 stores 9.
                if ((seekBar?.progress ?: 7) < 7) {
                    Constants.generateImageModel.guidance_scale = 7
                } else {
                    Constants.generateImageModel.guidance_scale = seekBar?.progress ?: 7
                }
            }
        }
    }

    /**
     * The label is shown only for the drag; onStopTrackingTouch hides it again with GONE.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {
                fragment.hideKeyboard()
                sliderViews.tvSamplingStepLabel.visibility = View.VISIBLE
            }

            else -> {
                fragment.hideKeyboard()
                sliderViews.tvCfgScaleLabel.visibility = View.VISIBLE
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> {
                sliderViews.tvSamplingStepLabel.visibility = View.GONE
            }

            else -> {
                sliderViews.tvCfgScaleLabel.visibility = View.GONE
            }
        }
    }

}
