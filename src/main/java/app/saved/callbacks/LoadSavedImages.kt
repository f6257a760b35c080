package app.saved.callbacks

import app.layout.binding.ListScreenBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Collects saved generated images from Room and submits them to the list adapter.
 */
internal class LoadSavedImages(
    private val fragment: SavedListFragment,
    private val binding: ListScreenBinding
) {
    /**
     * Suspends for as long as the Room flow stays open, so the caller's coroutine scope bounds how
     * long the list keeps updating.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        fragment.database.generatedImageDao().getAllImages().collect(ListCollector(fragment, binding))
    }
}
