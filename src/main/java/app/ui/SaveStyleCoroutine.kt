package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveStyleCoroutine(
    val adapter: ModelsStylesAdapter,
    val data: GenStyleData,
    val handle: com.google.firebase.messaging.o_2
) : suspend (CoroutineScope) -> Unit {
    /**
     * Reads whether the style is a favourite and hands the result to FavoriteIconUpdater on Main,
     * which gets handle.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val isFavorite = adapter.database.favoritesDao().isStyleFavorite(data.id)

        val updater = FavoriteIconUpdater(isFavorite, handle, null)
        withContext(Dispatchers.Main, updater)
    }
}
