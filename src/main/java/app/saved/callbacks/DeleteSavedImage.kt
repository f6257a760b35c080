package app.saved.callbacks

/**
 * Deletes a saved generated image row by Room id.
 */
internal class DeleteSavedImage(
    private val fragment: SavedListFragment,
    private val imageId: Int
) {
    /**
     * An id with no matching row is passed to the DAO unchanged.
     */
    suspend operator fun invoke() {
        fragment.database.swapDao().deleteImage(imageId)
    }
}
