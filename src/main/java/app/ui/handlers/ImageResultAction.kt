/*
 * Runs one image-save action of MiveVanResultFragment for a fixed url, result data, force flag and
 * index. It either uses the fragment's permission-checked save or, by default, saves directly to
 * the gallery behind a loading dialog.
 */
package app.ui.handlers

import app.ads.ToastHelper
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

class ImageResultAction(
    val fragment: MiveVanResultFragment,
    private val url: String,
    private val result: GenerateImageResultData,
    private val force: Boolean,
    private val index: Int,
    private val kind: Int = 2
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 run the same permission-checked save with the same arguments.
            0 -> fragment.saveImageWithPermission(index, url, force, result)
            1 -> fragment.saveImageWithPermission(index, url, force, result)
            else -> {
                // Nothing happens when the fragment has no activity. Otherwise the loading dialog
                // is shown first, and a DownloadCallback holding the activity, result, force flag
                // and index is passed as the save's callback.
                fragment.activity?.let { activity ->
                    ToastHelper.showLoadingDialog(activity, fragment.getString(R.string.downloading))
                    fragment.saveImageToGallery(url, false,
                        DownloadCallback(activity, result, fragment, force, index))
                }
            }
        }
    }
}
