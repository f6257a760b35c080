/*
 * Click handler for the four batch-size tabs in the advanced settings sheet; kinds 0 to 3 map to 1
 * to 4 images. Each change keeps Constants.coinsForGeneration in step with batch_size at two coins
 * per image. It then restyles the tabs through MiveVanActions.styleBatchSizeTabs. A size above one
 * is applied only when all three premium checks pass. Otherwise the loading dialog is dismissed
 * and the premium screen opens.
 */
package app.mivevan.actions

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.billing.BillingManager
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

// Selects how many images one generation makes (1-4); more than one needs premium.
class BatchSizeClickListener(
    private val fragment: MiveVanFragment,
    private val activity: FragmentActivity,
    private val sizeLayoutBinding: BottomSheetAdvanceSettingsBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind above 2 counts as four images.
        val imageCount = when (kind) { 0 -> 1; 1 -> 2; 2 -> 3; else -> 4 }
        fragment.sendAnalyticsEvent("no_of_images_$imageCount")
        if (kind == 0) {
            if (Constants.generateImageModel.batch_size != 1) {
                // Removes the old batch's cost and adds the cost of one image. For example, batch
                // 3 with 10 coins gives 10 - 6 + 2 = 6.
                Constants.coinsForGeneration -= (Constants.generateImageModel.batch_size * 2)
                Constants.generateImageModel.batch_size = 1
                Constants.coinsForGeneration += 2
                MiveVanActions.styleBatchSizeTabs(sizeLayoutBinding, fragment, activity)
            }
        } else if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && fragment.preferences.getIsPremiumUser()) {
            // Reselecting the current size changes nothing, so the coin total is never adjusted
            // twice for one size.
            if (Constants.generateImageModel.batch_size != imageCount) {
                Constants.coinsForGeneration -= (Constants.generateImageModel.batch_size * 2)
                Constants.generateImageModel.batch_size = imageCount
                Constants.coinsForGeneration += (imageCount * 2)
                MiveVanActions.styleBatchSizeTabs(sizeLayoutBinding, fragment, activity)
            }
        } else {
            fragment.getLoadingDialog().dismiss()
            fragment.openPremiumScreen()
        }
    }
}
