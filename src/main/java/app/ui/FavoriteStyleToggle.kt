package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Adds or removes the style from the favorites table, then refreshes its row on the main thread.
class FavoriteStyleToggle(
    private val adapter: ModelsStylesAdapter,
    private val style: GenStyleData,
    private val position: Int,
) {
    /**
     * Reads the current state first so one call flips it. The refresh switches to Main because
     * RecyclerView adapter notifications must run on the UI thread.
     */
    suspend operator fun invoke() {
        val dao = adapter.database.faceDao()
        val isFavorite = dao.isStyleFavorite(style.id)
        if (isFavorite) {
            dao.deleteStyle(style.id)
        } else {
            dao.insertStyle(style)
        }
        withContext(Dispatchers.Main) {
            adapter.notifyItemChanged(position)
        }
    }
}
