package app.ui.handlers

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks every generated image up among the saved ones, records its saved path and hands each
 * result to the main thread, which saves the new ones and updates the saved ones' upscales.
 */
suspend fun MiveVanResultFragment.saveImageResults() {
        // Returns without touching savedImagePaths when the view model or its file list is null,
        // so the previous paths stay.
        val viewModel = miveVanViewModel ?: return
        val fileList = viewModel.fileList ?: return 
        // The button first follows the stored rows (save, save all or share), before any new save
        // starts: a new save turns it to share itself once its row is stored (DownloadCallback).
        watermarkRemovedChecker(this)
        fileList.let {
            // Cleared first so the paths line up with the indices of the current file list.
            savedImagePaths.clear()
            it.forEachIndexed { index, imageData ->
                val watermark = imageData.images[0].watermarkRemoved
                Log.i("come_here", "Water mark: $watermark")
                val imageDetail = appDatabase.swapDao().findImage(imageData.images[0].image, imageData.images[0].watermark, watermark)
                // A null result is recorded as the text "null", which keeps one path per entry.
                savedImagePaths.add(imageDetail?.savedPath.toString())
                // Each result is handed to the main thread before the next entry is stored, so
                // they arrive in list order.
                withContext(Dispatchers.Main) {
                    saveImageJob(imageDetail, this@saveImageResults, index, watermark, imageData)
                }
            }
        }
    }
