/*
 * Finishes work on the result screen in one of two ways, chosen by kind. With kind 0 it takes a
 * generation result, highlights tvOriginal, closes the generate-image dialog and refreshes the
 * coin count. It then appends the new items to both result adapters and to the view model's
 * fileList before scrolling the pager. A non-null message afterwards shows either the coins dialog
 * or a toast. Any other kind stores a 2x upscale on the current item, highlights the x2 tab and
 * charges one coin unless coinsPaid is set.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.Image
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponseData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

class GenerationResultHandler2(
    private val fragment: MiveVanResultFragment,
    private val coinsPaid: Boolean,
    // 0 handles a generation result, any other value a 2x upscale response
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(resultAny: Any?) {
        if (kind != 0) {
            // The cast is non-null, so a null or differently typed result throws here.
            onUpscaled(resultAny as UpscaleResponseData)
            return
        }
        // With a nullable cast, a null result skips the item and message handling but still
        // dismisses the dialog and scrolls.
        val resultMsg = resultAny as GenerateImageResult?
        Log.i("follow_steps_of_gen", "result msg top: " + resultMsg)
        val activity = fragment.activity
        // Styling needs a Context, so it is skipped while the fragment is detached, and the later
        // steps still run.
        if (activity != null) {
            fragment.resetActionButtons(activity)
            fragment.binding.tvOriginal.background = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
            fragment.binding.tvOriginal.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
        }
        fragment.getGenerateImageDialog().dismiss()
        fragment.updateCoinCount()
        val newItems = mutableListOf<GenerateImageResultData>()
        if (resultMsg != null) {
            val data = resultMsg.data
            if (data != null) {
                if (data.images.size == 1) {
                    fragment.miveVanResultViewPagerAdapter.addItem(data)
                    fragment.horizontalAdapter.addItem(data)
                    newItems.add(data)
                } else {
                    // One result entry per image, each carrying its own seed
                    data.images.forEachIndexed { index, image ->
                        val gen_info = data.generation_info.copy()
                        // Each split entry gets a copied generation_info with its own seed. For
                        // example, with three images and all_seeds [11, 22, 33], the entry at
                        // index 1 gets seed 22. all_seeds must be non-null and hold at least as
                        // many entries as there are images, or this line throws.
                        gen_info.seed = data.generation_info.all_seeds!![index]!!.toLong()
                        val itemData = GenerateImageResultData(
                            created_at = data.created_at,
                            id = data.id,
                            generated_by = data.generated_by,
                            aspect_ratio = data.aspect_ratio,
                            images = listOf<Image>(image),
                            generation_info = gen_info,
                            is_active = data.is_active, user = data.user
                        )
                        newItems.add(itemData)
                        fragment.miveVanResultViewPagerAdapter.addItem(itemData)
                        fragment.horizontalAdapter.addItem(itemData)
                    }
                }
                fragment.updateActionButton(false)
                // fileList gets the same items in the same order as the adapters, and onUpscaled
                // reads it at the pager's currentPosition.
                fragment.miveVanViewModel?.fileList?.addAll(newItems)
            }
        }
        // The scroll is posted, so it runs on a later pass of the main loop, after the items added
        // above.
        fragment.binding.viewPager.post(ScrollToLatestRunnable(fragment, 1))
        if (resultMsg?.message != null) {
            // A status of 9199 opens the coins dialog, and any other status with a message shows
            // that message as a toast.
            if (resultMsg.status == "9199") {
                val coFragmentRef = fragment
                fragment.showNotEnoughCoinsDialog({ }, { coFragmentRef.openPremiumScreen() }, {
                    coFragmentRef.sendAnalyticsEvent("${8}_success")
                    ResultActionLambda(coFragmentRef, coinsPaid, 3).invoke()
                }, {
                    coFragmentRef.sendAnalyticsEvent("${9}_success")
                    val nav = Navigation.findNavController(coFragmentRef.requireView())
                    nav.navigate(R.id.spotLightFragment)
                })
            } else {
                fragment.activity?.let { Toast.makeText(it, resultMsg.message, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    private fun onUpscaled(data: UpscaleResponseData) {
        // This is null when the view model or fileList is missing, and the adapter is still told
        // to show the upscale.
        val image = fragment.miveVanViewModel?.fileList?.get(fragment.currentPosition)?.images?.get(0)
        image?.upscaled2 = data
        fragment.miveVanResultViewPagerAdapter.showUpscaled(2, fragment.currentPosition)
        val activity = fragment.activity
        if (activity != null) {
            fragment.resetActionButtons(activity)
            fragment.binding.crownTwo.visibility = View.GONE
            fragment.binding.tvUpscaleX2.background = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
            fragment.binding.tvUpscaleX2.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
        }
        // The coin is deducted only when coinsPaid is false.
        if (!coinsPaid) {
            fragment.preferences.useUserCoins(1)
            fragment.updateCoinCount()
        }
        fragment.sendAnalyticsEvent("upscale_2x_successful")
        fragment.getGenerateImageDialog().dismiss()
        fragment.updateActionButton(false)
    }
}
