/*
 * Reads whether a style is stored as a favourite, then on the main dispatcher passes that flag and
 * the row binding to FavoriteIconUpdater.
 */
package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveStyleCoroutine(
    val adapter: ModelsStylesAdapter,
    val data: GenStyleData,
    val handle: databinding.ItemModelsAndStylesBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The lookup runs on the caller's dispatcher, so it stays off the main thread when
        // launched on IO.
        val isFavorite = adapter.database.faceDao().isStyleFavorite(data.id)

        val updater = FavoriteIconUpdater(isFavorite, handle, null)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, updater as suspend CoroutineScope.() -> Unit)
    }
}
