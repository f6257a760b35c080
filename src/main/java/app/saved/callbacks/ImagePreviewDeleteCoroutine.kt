package app.saved.callbacks

import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.ImagePreviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the image from the database, then continues on the main dispatcher.
 */
suspend fun deleteImage(
    fragment: ImagePreviewFragment,
    imageKey: String
) {
    // The delete runs on whatever dispatcher the caller uses; only the follow-up step switches to
    // the main dispatcher.
    fragment.appDatabase.imageDao().delete(imageKey)

    // Work after the delete runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        deleteImageCoroutine(fragment)
    }
}
