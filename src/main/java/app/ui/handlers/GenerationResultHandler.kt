/*
 * Handles the outcome of a generate or variate request on the result screen. It resets the shown
 * page and button row to the original scale, closes the progress dialog and, when data arrives,
 * logs success, charges coins unless the run was free and adds the images to the pager and
 * thumbnail adapters. A batch is split into single-image results. A returned message either opens
 * the not-enough-coins sheet or shows a toast. The thumbnails then scroll to the end, and the
 * pager moves to the last page after a success.
 */
package app.ui.handlers

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import app.mivevan.actions.NoOpUnitFunction

/**
 * isGenerate picks the analytics names and is passed on as the pro-mode flag; isFreeGeneration
 * skips the coin charge.
 */
class GenerationResultHandler(private val fragment: MiveVanResultFragment, private val isGenerate: Boolean, private val isFreeGeneration: Boolean) : (GenerateImageResult?) -> Unit {
    override fun invoke(imageResult: GenerateImageResult?) {
        // With no attached activity the visual reset is skipped, but the dialog is still dismissed
        // and results are still added.
        fragment.activity?.let { activity ->
            // The page on screen goes back to its original scale, and so does the button row.
            fragment.miveVanResultViewPagerAdapter.showUpscaled(1, fragment.currentPosition)
            fragment.resetActionButtons(activity)
            fragment.binding.tvOriginal.background = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
            fragment.binding.tvOriginal.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
        }
        fragment.getGenerateImageDialog().dismiss()
        if (imageResult?.data != null) {
            if (isGenerate) {
                fragment.sendAnalyticsEvent("generate_on_result_successful")
            } else {
                fragment.sendAnalyticsEvent("variate_image_successful")
            }
            // Charges the current shared generation cost; with the batch selection above, a batch
            // of 3 costs 6 coins.
            if (!isFreeGeneration) fragment.preferences.useUserCoins(Constants.coinsForGeneration)
            if (imageResult.data.images.size == 1) {
                fragment.miveVanResultViewPagerAdapter.addItem(imageResult.data)
                fragment.horizontalAdapter.addItem(imageResult.data)
            } else {
                // Each image of a batch is added as its own result with its own seed.
                imageResult.data.images.forEachIndexed { index, data ->
                    fragment.binding.crownTwo.visibility = View.VISIBLE
                    fragment.binding.crownThree.visibility = View.VISIBLE
                    fragment.binding.crownFour.visibility = View.VISIBLE
                    // Each split result gets its own copy of the generation info, holding its own
                    // seed.
                    val generationInfo = imageResult.data.generation_info.copy()
                    // all_seeds must hold at least one entry per image, or indexing throws.
                    // Example: 3 images with 3 seeds give 3 results, each with one image and its
                    // own seed.
                    generationInfo.seed = imageResult.data.generation_info.all_seeds[index]
                    // This local shadows the outer imageResult; apart from generation info and the
                    // single-image list, every field is copied from the batch.
                    val imageResult = GenerateImageResultData(
                        imageResult.data.aspect_ratio,
                        imageResult.data.created_at,
                        imageResult.data.generated_by,
                        generationInfo,
                        imageResult.data.id,
                        listOf(data),
                        imageResult.data.is_active,
                        imageResult.data.user
                    )
                    fragment.miveVanResultViewPagerAdapter.addItem(imageResult)
                    fragment.horizontalAdapter.addItem(imageResult)
                }
            }
            fragment.updateActionButton(false)
        }
        // Posting defers the scroll until after the adapters have taken the new items.
        fragment.binding.rvThumbnails.post(ScrollToLatestRunnable(fragment, 0))
        imageResult?.let {
            if (it.message != null) {
                // Status "9199" opens the not-enough-coins sheet: buy coins, or a free
                // generation behind an ad; other messages are shown as a toast.
                if (it.status == "9199") {
                    // The third action is ResultActionLambda kind 1, which offers the ad-gated
                    // free generation with the same isGenerate flag.
                    fragment.showNotEnoughCoinsDialog(
                        NoOpUnitFunction.NOOP_0,
                        { MiveVanResultLambda(fragment, 7).invoke() },
                        ResultActionLambda(fragment, isGenerate, 1),
                        { MiveVanResultLambda(fragment, 8).invoke() }
                    )
                } else {
                    if (isGenerate) {
                        fragment.sendAnalyticsEvent("generate_on_result_unsuccessful")
                    } else {
                        fragment.sendAnalyticsEvent("variate_image_unsuccessful")
                    }
                    fragment.activity?.let { activity ->
                        Toast.makeText(
                            activity, it.message, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // A missing view model or file list gives 0; an empty list gives -1.
        val lastIndex = fragment.miveVanViewModel?.fileList?.let { it.size - 1 } ?: 0
        if (imageResult?.data != null) {
            fragment.scrollToPage(lastIndex)
        }
        fragment.getGenerateImageDialog().dismiss()
    }
}
