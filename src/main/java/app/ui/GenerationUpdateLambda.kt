package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Generation update lambda for model selection
 */
class GenerationUpdateLambda(
    val adapter: ModelsStylesAdapter,
    val genModelData: GenModelData,
    val position: Int,
    val mode: Int
) : () -> Unit {
    /**
     * Mode 0 selects the model at once; any other mode hands the work to SaveModelCoroutine on
     * the IO dispatcher.
     */
    override fun invoke() {
        if (mode == 0) {
            adapter.listener?.onModelSelected(genModelData)
            Constants.generateImageModel.generation_id = genModelData.id
            // Both the previously selected row and the clicked row are redrawn, so the old
            // highlight clears.
            adapter.notifyItemChanged(adapter.selectedModelPosition)
            adapter.notifyItemChanged(position)
        } else {
            // A new scope is made each call and is not tied to a lifecycle, so the work can
            // outlive the screen.
            CoroutineScope(Dispatchers.IO).launch {
                SaveModelCoroutine(adapter, genModelData, position).invoke(this)
            }
        }
    }
}
