/*
 * Handles the delete and preview actions of the saved detail screen, for either an Art image model
 * or a face-swap response, choosing between them by the fragment's imageType. Delete hands the
 * matching key to showDeleteDialog, and preview builds an image URL and opens imagePreviewFragment
 * with it. A null model or response, or a null key, makes the action do nothing.
 */
package app.saved.callbacks

import androidx.core.os.bundleOf
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedDetailFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class SavedItemActionLambda(
    private val model: GeneratedImageModel?,
    private val response: SwapResponse?,
    private val fragment: SavedDetailFragment,
    private val mode: Int
) : () -> Unit {
    // mode: 0 = ask to delete the item, any other value = open it in the image preview

    override fun invoke() {
        val m = model
        val r = response
        when (mode) {
            0 -> {
                if (fragment.imageType == "Art") {
                    // Art items are deleted by their Room id (pid).
                    m?.pid?.let { appPid ->
                        fragment.showDeleteDialog(appPid.toInt(), "", true)
                    }
                } else {
                    // Swaps are deleted by their output path; the id passed is 0 and the final
                    // flag false.
                    r?.output_path?.let { path -> fragment.showDeleteDialog(0, path, false) }
                }
            }
            else -> {
                if (fragment.imageType == "Art") {
                    m?.let { safeModel ->
                        val target = if (fragment.selectedPosition == 0) {
                            val path = if (safeModel.isWatermarkRemoved) safeModel.image else safeModel.watermark
                            Constants.getImageUrl(path.toString())
                        } else Constants.getImageUrl(fragment.selectedImagePath, 1)
                        fragment.safeNavigate(null, R.id.imagePreviewFragment, bundleOf("imagePath" to target))
                    }
                } else {
                    r?.let { safeResponse ->
                        val target = if (fragment.selectedPosition == 0) Constants.getImageUrl(safeResponse.output_path, 2)
                        else Constants.getImageUrl(fragment.selectedImagePath, 1)
                        fragment.safeNavigate(null, R.id.imagePreviewFragment, bundleOf("imagePath" to target))
                    }
                }
            }
        }
    }
}
