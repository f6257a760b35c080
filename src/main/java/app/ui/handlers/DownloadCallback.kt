/*
 * invoke may be called from any thread, so all of its work starts inside runOnUiThread. From there
 * the database write moves to an IO coroutine and the share-button update back to Main. The share
 * list and the analytics event are updated at once on the UI thread, so they happen before the row
 * is stored. savedModel only builds the row from the result and the path, and reads nothing from
 * the fragment.
 */
package app.ui.handlers

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.ToastHelper
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * The end of a result's gallery save (BottomSheetFragment.saveImageToGallery's onSaved): a saved
 * file is stored among the saved images and kept for sharing, and the action button turns to
 * share once it is stored; a failed save says so. showDialog (the caller's force flag) also
 * confirms a success with the "Downloaded" toast. [index] is the result's page.
 */
class DownloadCallback(
    private val activity: FragmentActivity,
    private val result: GenerateImageResultData,
    private val fragment: MiveVanResultFragment,
    private val showDialog: Boolean,
    private val index: Int,
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, savedPath: String?) {
        activity.runOnUiThread {
            // The "downloading" dialog of ImageResultAction closes first.
            ToastHelper.dismissLoadingIfExists(activity)
            if (success && savedPath != null) {
                // The page slot is overwritten only when index lies inside the list. An
                // out-of-range index skips this step, but the rest of the success path still runs.
                if (index in fragment.savedImagePaths.indices) fragment.savedImagePaths[index] = savedPath
                // The saved result is stored among the saved images, then its page is redrawn and,
                // only once its row is stored, the action button turns to share.
                CoroutineScope(Dispatchers.IO).launch {
                    SaveGeneratedImageCoroutine(fragment, savedModel(savedPath), index).invoke(this)
                    withContext(Dispatchers.Main) { if (fragment.isAdded) fragment.updateShareButton(true) }
                }
                // The check keeps imagesToShare free of duplicates when the same path is saved
                // twice.
                if (savedPath !in fragment.imagesToShare) fragment.imagesToShare.add(savedPath)
                fragment.sendAnalyticsEvent("save_image_successful")
                // The toast runs only when showDialog is true, and only on this success path.
                @Suppress("UNCHECKED_CAST")
                if (showDialog) CoroutineScope(Dispatchers.Main).launch(block = DownloadToastCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
            } else {
                // A success reported with a null path also lands here and is shown as an error.
                Toast.makeText(activity, activity.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The saved-images row of this result, its first image saved at savedPath. */
    private fun savedModel(savedPath: String): GeneratedImageModel {
        // Only the first image is stored. An empty images list makes this call throw.
        val image = result.images[0]
        val info = result.generation_info
        // An upscale that is absent leaves both of its fields null. all_seeds keeps only its first
        // seed, or null when empty. styles is flattened to a comma-joined string, for example [a,
        // b] becomes "a,b".
        return GeneratedImageModel(
            id = result.id,
            prompt = info.prompt,
            aspect_ratio = result.aspect_ratio,
            generated_by = result.generated_by,
            image = image.image,
            is_nsfw = image.is_nsfw,
            watermark = image.watermark,
            upscaled2 = image.upscaled2?.image,
            watermark_upscaled2 = image.upscaled2?.watermark_image,
            upscaled3 = image.upscaled3?.image,
            watermark_upscaled3 = image.upscaled3?.watermark_image,
            upscaled4 = image.upscaled4?.image,
            watermark_upscaled4 = image.upscaled4?.watermark_image,
            all_seeds = info.all_seeds.firstOrNull(),
            cfg_scale = info.cfg_scale,
            height = info.height,
            width = info.width,
            negative_prompt = info.negative_prompt,
            sampler_index = info.sampler_index,
            sampler_name = info.sampler_name,
            seed = info.seed,
            steps = info.steps,
            styles = info.styles.joinToString(","),
            isWatermarkRemoved = image.watermarkRemoved,
            savedPath = savedPath,
        )
    }
}
