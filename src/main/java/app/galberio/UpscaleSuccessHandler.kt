/*
 * Success callback for an upscale request that picks its 4x, 3x or 2x branch from caseIndex. Each
 * branch restyles the option buttons so the chosen one is highlighted and hides its crown. It then
 * stores the returned image name in the response field that SaveUpscaleResultsTask reads, shows
 * the upscaled image and updates the save button. Finally it deducts coins for non-premium users
 * and dismisses the generate-image dialog.
 */
package app.galberio

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.layout.binding.SwapResultBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponseData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class UpscaleSuccessHandler(
    val fragment: SwapResultFragment,
    val binding: SwapResultBinding,
    val response: SwapResponse,
    val isPremium: Boolean,
    val caseIndex: Int
) : (UpscaleResponseData) -> Unit {

    override fun invoke(it: UpscaleResponseData) {
        // 0 is 4x, 1 is 3x and anything else is 2x; for non-premium users, 4x and 3x each pass 2
        // to useUserCoins and 2x passes 1.
        when (caseIndex) {
            0 -> {
                 fragment.activity?.let { activity ->
                     fragment.resetButtonStyles(activity)
                     // Hides the crown for this scale once its upscale has succeeded.
                     binding.crownFour.visibility = View.GONE
                     val drawable: Drawable? = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                     binding.upscale4Option.background = drawable
                     binding.upscale4Option.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                     // String templating turns a null image into the literal text null, both in
                     // this URL and in the stored upscale4 value.
                     val url = Constants.getImageUrl("${it.image}", 1)
                     response.upscale4 = "${it.image}"

                     fragment.loadResultImage(url)
                     // Passes false, where SwapSaveTask passes true after a save.
                     SwapResultFragment.updateSaveButton(fragment, false)
                     fragment.sendAnalyticsEvent("upscale_4x_swap_successful")
                     // Premium users are not charged; otherwise the coin label is read back from
                     // preferences.userCoins, so it shows whatever balance useUserCoins left.
                     if (isPremium.not()) {
                         fragment.preferences.useUserCoins(2)
                         val coinsText = fragment.binding.coinsLayout.tvCoins
                         coinsText.text =
                             java.lang.String.valueOf(fragment.preferences.userCoins)
                     }
                 }
                 // Called outside the let, so the dialog closes even when the fragment has no
                 // activity and no UI was updated.
                 fragment.getGenerateImageDialog().dismiss()
                 Unit
            }
            1 -> {
                fragment.activity?.let { activity ->
                    fragment.resetButtonStyles(activity)
                    binding.crownThree.visibility = View.GONE
                    val drawable: Drawable? = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    binding.upscale3Option.background = drawable
                    binding.upscale3Option.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                    val url = Constants.getImageUrl("${it.image}", 1)
                    response.upscale3 = "${it.image}"

                    fragment.loadResultImage(url)
                    SwapResultFragment.updateSaveButton(fragment, false)
                    fragment.sendAnalyticsEvent("upscale_3x_swap_successful")
                    if (isPremium.not()) {
                        // Deducts the same 2 coins as the 4x branch.
                        fragment.preferences.useUserCoins(2)
                        val coinsText = fragment.binding.coinsLayout.tvCoins
                        coinsText.text =
                            java.lang.String.valueOf(fragment.preferences.userCoins)
                    }
                }
                fragment.getGenerateImageDialog().dismiss()
                Unit
            }
            else -> {
                fragment.activity?.let { activity ->
                    fragment.resetButtonStyles(activity)
                    binding.crownTwo.visibility = View.GONE
                    val drawable: Drawable? = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    binding.upscale2Option.background = drawable
                    binding.upscale2Option.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                    val url = Constants.getImageUrl("${it.image}", 1)
                    response.upscale2 = "${it.image}"

                    fragment.loadResultImage(url)
                    SwapResultFragment.updateSaveButton(fragment, false)
                    // Deducts 1 coin; in this branch the analytics event is sent after the coin
                    // update rather than before it.
                    if (isPremium.not()) {
                        fragment.preferences.useUserCoins(1)
                        val coinsText = fragment.binding.coinsLayout.tvCoins
                        coinsText.text =
                            java.lang.String.valueOf(fragment.preferences.userCoins)
                    }
                    fragment.sendAnalyticsEvent("upscale_2x_swap_successful")
                }
                // As in the other branches, the dialog closes whether or not the fragment has an
                // activity.
                fragment.getGenerateImageDialog().dismiss()
            }
        }
    }
}
