package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import databinding.ItemModelsAndStylesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that checks whether a model is saved and shows the result on its card
 */
class ModelSaveCoroutine(
    val adapter: ModelsStylesAdapter,
    val genModelData: GenModelData,
    val binding: ItemModelsAndStylesBinding
) {
    /**
     * Must be called off the main thread; the database query runs on the caller's dispatcher.
     */
    suspend fun check() {
        // The view update waits for the query, then switches to Main because views may only be
        // touched there.
        val isModelSaved = adapter.database.faceDao().isModelFavorite(genModelData.id)
        withContext(Dispatchers.Main) {
            binding.root.isSelected = isModelSaved
        }
    }
}
