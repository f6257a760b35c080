/*
 * Maps a chosen batch-size option to a batch of 1 to 4 images in the shared generation model, and
 * keeps the shared generation cost in step at 2 coins per image. The old batch's cost is taken out
 * before the new batch's cost is added. The spotlight fragment then refreshes the selection in the
 * advanced-settings sheet.
 */
package app.ui.handlers

import androidx.fragment.app.FragmentActivity
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * Kinds 0, 1 and 2 select batches of 1, 2 and 3; any other kind value selects 4.
 */
class BatchSizeSelectLambda(
    private val activity: FragmentActivity, private val fragment: SpotLightFragment, private val binding: BottomSheetAdvanceSettingsBinding, private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // When the option is already selected, the subtraction and addition would cancel
                // out, so the check mainly skips a needless refresh.
                if (Constants.generateImageModel.batch_size != 1) {
                    // Example: moving from a batch of 3 to 1 takes 6 coins off and then adds 2, so
                    // a base of 10 becomes 6.
                    Constants.coinsForGeneration -= Constants.generateImageModel.batch_size * 2
                    Constants.generateImageModel.batch_size = 1
                    Constants.coinsForGeneration += 2
                    // This runs only after both the batch size and the cost are updated, so the
                    // refresh sees consistent values.
                    fragment.updateBatchSelection(binding, activity)
                }
            }
            1 -> {
                if (Constants.generateImageModel.batch_size != 2) {
                    Constants.coinsForGeneration -= Constants.generateImageModel.batch_size * 2
                    Constants.generateImageModel.batch_size = 2
                    Constants.coinsForGeneration += 4
                    fragment.updateBatchSelection(binding, activity)
                }
            }
            2 -> {
                if (Constants.generateImageModel.batch_size != 3) {
                    Constants.coinsForGeneration -= Constants.generateImageModel.batch_size * 2
                    Constants.generateImageModel.batch_size = 3
                    Constants.coinsForGeneration += 6
                    fragment.updateBatchSelection(binding, activity)
                }
            }
            else -> {
                if (Constants.generateImageModel.batch_size != 4) {
                    Constants.coinsForGeneration -= Constants.generateImageModel.batch_size * 2
                    Constants.generateImageModel.batch_size = 4
                    Constants.coinsForGeneration += 8
                    fragment.updateBatchSelection(binding, activity)
                }
            }
        }
    }
}
