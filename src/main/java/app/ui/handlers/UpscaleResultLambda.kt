/*
 * Applies a finished upscale result to the result screen: mode 0 treats it as 4x and any other
 * mode as 3x, and the two paths differ only in the field, adapter level, crown, button and event
 * name. Each path stores the response on the current entry's first image and asks the view pager
 * adapter to show that level. It then highlights the chosen button, charges coins when useCoins is
 * false, logs success, dismisses the generate-image dialog and calls updateActionButton(false).
 */
package app.ui.handlers

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentResultBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponseData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

class UpscaleResultLambda(
        val fragment: MiveVanResultFragment,
        val useCoins: Boolean,
        val crownBinding: FragmentResultBinding,
        val mode: Int,
) : Function1<UpscaleResponseData, Unit> {
    override fun invoke(value: UpscaleResponseData) {
                when (mode) {
                        0 -> {
                                applyUpscale4(value)
                        }
                        else -> {
                                applyUpscale3(value)
                        }
                }
        }

        private fun applyUpscale3(
        value1: UpscaleResponseData
) {
                // Only the first image of the entry at currentPosition gets the result. If the
                // view model, file list or images is null, the data is left as is, yet the adapter
                // below is still told to show level 3 for that position.
                fragment.miveVanViewModel?.fileList?.get(fragment.currentPosition)
                                ?.apply {
                                        this.images?.get(0)?.let {
                                                it.upscaled3 = value1
                                        }
                                }
                fragment.miveVanResultViewPagerAdapter.showUpscaled(
                        3,
                        fragment.currentPosition
                )
                // Without an activity the restyling is skipped, but the coin charge, event, dialog
                // dismissal and button update still run.
                fragment.activity?.let {
                        // resetActionButtons runs before this button is styled, so the gradient
                        // and white text set here are applied last.
                        fragment.resetActionButtons(it)
                        crownBinding.crownThree.visibility = View.GONE
                        val drawable: Drawable? = ContextCompat.getDrawable(it, R.drawable.gradient_selected)
                        crownBinding.tvUpscaleX3.background = drawable
                        crownBinding.tvUpscaleX3.setTextColor(ContextCompat.getColor(it, R.color.always_white))
                }
                // 2 coins are taken only when useCoins is false, and then the displayed count is
                // refreshed.
                if (!useCoins) {
                        fragment.preferences.useUserCoins(2)
                        fragment.updateCoinCount()
                }
                fragment.sendAnalyticsEvent("upscale_3x_successful")
                // The dialog is dismissed only after the data, view and coin updates have run.
                fragment.getGenerateImageDialog().dismiss()
                fragment.updateActionButton(false)
        }

        private fun applyUpscale4(
        value1: UpscaleResponseData
) {
                // Same steps as the 3x path, using upscaled4, adapter level 4, crownFour and
                // tvUpscaleX4.
                fragment.miveVanViewModel?.fileList?.get(fragment.currentPosition)
                                ?.apply {
                                        this.images?.get(0)?.let {
                                                it.upscaled4 = value1
                                        }
                                }
                fragment.miveVanResultViewPagerAdapter.showUpscaled(
                        4,
                        fragment.currentPosition
                )
                fragment.activity?.let {
                        fragment.resetActionButtons(it)
                        crownBinding.crownFour.visibility = View.GONE
                        val drawable: Drawable? = ContextCompat.getDrawable(it, R.drawable.gradient_selected)
                        crownBinding.tvUpscaleX4.background = drawable
                        crownBinding.tvUpscaleX4.setTextColor(ContextCompat.getColor(it, R.color.always_white))
                }

                if (!useCoins) {
                        fragment.preferences.useUserCoins(2)
                        fragment.updateCoinCount()
                }
                fragment.sendAnalyticsEvent("upscale_4x_successful")
                fragment.getGenerateImageDialog().dismiss()
                fragment.updateActionButton(false)
        }
}
