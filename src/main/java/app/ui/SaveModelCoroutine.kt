/*
 * Flips a model's favourite entry through the DAO on the caller's dispatcher. It then moves to the
 * main dispatcher to run ItemChangeNotifier for the row at position.
 */
package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveModelCoroutine(
    val adapter: ModelsStylesAdapter,
    val data: GenModelData,
    val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val database = adapter.database
        // toggles the model: removes it when already stored, stores it otherwise
        val dao = database.faceDao()
        if (dao.isModelFavorite(data.id)) dao.deleteModel(data.id) else dao.insertModel(data)

        // Only the notify step moves to Main, because RecyclerView adapter notifications must run
        // on the main thread.
        val saveModelCoroutine = ItemChangeNotifier(adapter, position, null)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, saveModelCoroutine as suspend CoroutineScope.() -> Unit)
    }
}
