@file:Suppress("UNCHECKED_CAST")

package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows each available upscaled version (2, 3 and 4) of the first image on the
 * main thread and stores its URL in the local database.
 * [useOriginal] picks the original URL, else the watermarked one, for display and storage alike.
 */
suspend fun saveUpscaledResult(
    resultData: GenerateImageResultData,
    fragment: MiveVanResultFragment,
    useOriginal: Boolean,
    imageIndex: Int
) {
    // Only the first image is read. images[0] throws if the list is empty.
    val upscaled2 = resultData.images[0].upscaled2
    if (upscaled2 != null) {
        val selectedImageUrl = if (useOriginal) upscaled2.image else upscaled2.watermark_image
        // The display step checks only image for null. When useOriginal is false, watermark_image
        // may still be null, and then nothing is shown.
        if (upscaled2.image != null) {
            if (selectedImageUrl != null) {
                // showUpscaledImage touches views, so it runs on the main thread. Database writes
                // stay on the caller's dispatcher.
                withContext(Dispatchers.Main, ResultImageApplyCoroutine(fragment, imageIndex, selectedImageUrl, resultData, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        // The stored URL is the one chosen for display, and a missing URL is not stored. This
        // write happens whenever upscaled2 exists, even if nothing was displayed.
        selectedImageUrl?.let {
            fragment.appDatabase.swapDao().updateUpscaled2(it, resultData.id)
        }
    }

    // Same steps as for upscaled2. Each level that exists updates the same imageIndex in turn, so
    // the highest one available is the last one shown.
    val upscaled3 = resultData.images[0].upscaled3
    if (upscaled3 != null) {
        val selectedImageUrl = if (useOriginal) upscaled3.image else upscaled3.watermark_image
        if (upscaled3.image != null) {
            if (selectedImageUrl != null) {
                withContext(Dispatchers.Main, ResultImageRefreshCoroutine(fragment, imageIndex, selectedImageUrl, resultData, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        selectedImageUrl?.let {
            fragment.appDatabase.swapDao().updateUpscaled3(it, resultData.id)
        }
    }

    val upscaled4 = resultData.images[0].upscaled4
    if (upscaled4 != null) {
        val selectedImageUrl = if (useOriginal) upscaled4.image else upscaled4.watermark_image
        if (upscaled4.image != null) {
            if (selectedImageUrl != null) {
                withContext(Dispatchers.Main, ResultImageUpdateCoroutine(fragment, imageIndex, selectedImageUrl, resultData, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        selectedImageUrl?.let {
            fragment.appDatabase.swapDao().updateUpscaled4(it, resultData.id)
        }
    }

    // This runs after every available level has been shown and written, including when none were
    // present.
    withContext(Dispatchers.Main) {
        fragment.updateShareButton(true)
    }
}
