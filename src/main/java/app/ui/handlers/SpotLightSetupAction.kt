/*
 * Sets up SpotLightFragment screens for a fixed kind. Kind 0 cancels the pending hint and starts
 * the prompt reveal. Kind 1 builds the advanced-settings sheet from Constants.generateImageModel
 * and shows it in loadingDialog2. Any other kind hides the result container and moves to the
 * MiveVan screen. Coroutines start in new Main-dispatcher scopes, so their view work runs on the
 * main thread.
 */
package app.ui.handlers

import android.view.View
import android.widget.ArrayAdapter
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.SpotLightBinding
import app.ui.ActionLambda
import app.ui.CharCountWatcher
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpotLightSetupAction(
    val fragment: SpotLightFragment,
    val binding: SpotLightBinding,
    val kind: Int = 0
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Removing the pending hint runnable first keeps it from running after the reveal
                // has begun.
                fragment.hintRunnable?.let(fragment.handler::removeCallbacks)
                CoroutineScope(Dispatchers.Main).launch { promptRevealCoroutine(binding, fragment) }
            }
            1 -> {
                binding.generateContainer.visibility = View.VISIBLE
                // The sheet is reinflated on each call and replaces loadingDialog2's content;
                // setCancelable(false) stops back presses and outside taps from closing it.
                val advanceSettingsSheet = BottomSheetAdvanceSettingsBinding.inflate(fragment.getLayoutInflater())
                fragment.loadingDialog2.setContentView(advanceSettingsSheet.root)
                fragment.loadingDialog2.setCancelable(false)
                // The batch-size buttons get indices 0 to 3 and the current selection only while
                // an activity is attached; otherwise they keep no click handlers.
                fragment.getActivity()?.let { activity ->
                    fragment.updateBatchSelection(advanceSettingsSheet, activity)
                    advanceSettingsSheet.noOne.setOnOneClickListener(action = BatchSizeSelectLambda(activity, fragment, advanceSettingsSheet, 0))
                    advanceSettingsSheet.noTwo.setOnOneClickListener(action = BatchSizeSelectLambda(activity, fragment, advanceSettingsSheet, 1))
                    advanceSettingsSheet.noThree.setOnOneClickListener(action = BatchSizeSelectLambda(activity, fragment, advanceSettingsSheet, 2))
                    advanceSettingsSheet.noFour.setOnOneClickListener(action = BatchSizeSelectLambda(activity, fragment, advanceSettingsSheet, 3))
                }
                advanceSettingsSheet.etNegativePrompt.setText(Constants.generateImageModel.negative_prompt)
                advanceSettingsSheet.etSeed.setText(Constants.generateImageModel.generation_seed.toString())
                // The counter shows the trimmed length, so a negative prompt of "  ab " shows 2,
                // not 5.
                advanceSettingsSheet.tvTextCount.setText(String.format(fragment.requireContext().getString(R.string.text_count), advanceSettingsSheet.etNegativePrompt.text.trim().length))
                advanceSettingsSheet.etNegativePrompt.addTextChangedListener(CharCountWatcher(4, advanceSettingsSheet, fragment))
                advanceSettingsSheet.etSeed.addTextChangedListener(SeedTextWatcher(1))
                // Listeners are attached before setProgress, so Android calls them for the initial
                // values whenever those differ from the bar's current progress.
                advanceSettingsSheet.seekbarSamplingStep.setOnSeekBarChangeListener(SeekBarListener(advanceSettingsSheet, fragment, 0))
                advanceSettingsSheet.seekbarCfgScale.setOnSeekBarChangeListener(SeekBarListener(advanceSettingsSheet, fragment, 1))
                advanceSettingsSheet.seekbarSamplingStep.setProgress(Constants.generateImageModel.generation_steps)
                advanceSettingsSheet.seekbarCfgScale.setProgress(Constants.generateImageModel.guidance_scale)
                // The seed is set a second time here, after SeedTextWatcher is attached, so that
                // watcher also receives the stored seed.
                advanceSettingsSheet.etSeed.setText(Constants.generateImageModel.generation_seed.toString())
                val samplers = Constants.samplersList.map { sampler -> sampler.title }
                ArrayAdapter(fragment.requireContext(), R.layout.row_samplers_textview, samplers).also { adapter ->
                    advanceSettingsSheet.spinnerSamplers.setOnItemSelectedListener(SamplerSpinnerListener2())
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    advanceSettingsSheet.spinnerSamplers.setAdapter(adapter)
                    advanceSettingsSheet.spinnerSamplers.setSelection(samplers.indexOf(Constants.generateImageModel.sampler_name))
                }
                advanceSettingsSheet.tvResetToDefault.setOnOneClickListener(action = ActionLambda(20, fragment, advanceSettingsSheet))
                // The dialog is shown only after every field and listener is ready;
                // dismissSpotLightAfterDelay then runs in its own Main-dispatcher coroutine.
                fragment.loadingDialog2.show()
                CoroutineScope(Dispatchers.Main).launch { fragment.dismissSpotLightAfterDelay() }
            }
            else -> {
                binding.containerResult.visibility = View.GONE
                fragment.navigateToMiveVan()
            }
        }
    }
}
