/*
 * Handles a tap on one batch-size option of the advanced settings sheet, with one listener per
 * option picked by caseIndex. Each tap sends an analytics event, then either rewrites the batch
 * size and coin cost held in Constants and asks MiveVanResultFragment to redraw the selection, or
 * closes the sheet and opens the premium screen. The premium route is taken only for options above
 * one image when the premium checks fail. Because the state lives in Constants, all instances read
 * and change the same values.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.billing.BillingManager
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * Click listener for batch size selection in the settings.
 * Handles different cases based on the selected batch size.
 * Some options might be available only for premium users.
 */
class BatchSizeClickListener(
    val fragment: MiveVanResultFragment,
    val activity: FragmentActivity,
    val settingsBinding: BottomSheetAdvanceSettingsBinding,
    val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                fragment.sendAnalyticsEvent("edit_no_of_images_on_result_1")
                // A tap on the option already selected changes nothing and skips the redraw,
                // though the analytics event above is still sent.
                if (Constants.generateImageModel.batch_size != 1) {
                    // The cost moves by 2 coins per image: the old batch's share comes off before
                    // the new one is added. For example, going from 3 to 1 takes off 6 and adds 2,
                    // a net drop of 4. This line must run before the assignment below, while
                    // batch_size still holds the old value.
                    Constants.coinsForGeneration -= (Constants.generateImageModel.batch_size * 2)
                    Constants.generateImageModel.batch_size = 1
                    Constants.coinsForGeneration += 2
                    // This runs only after both the size and the cost are updated, so the redraw
                    // sees the new values.
                    MiveVanResultFragment.updateBatchSelection(fragment, settingsBinding, activity)
                }
            }
            1 -> {
                fragment.sendAnalyticsEvent("edit_no_of_images_on_result_2")
                // All three checks must pass: the billing flag, premiumStatus holding exactly true
                // (null counts as false) and the stored preference.
                if ((BillingManager.isPremium && BillingManager.premiumStatus.value == true) && (fragment.preferences.isPremiumUser)) {
                    if (Constants.generateImageModel.batch_size != 2) {
                        Constants.coinsForGeneration -= (Constants.generateImageModel.batch_size * 2)
                        Constants.generateImageModel.batch_size = 2
                        Constants.coinsForGeneration += 4
                        MiveVanResultFragment.updateBatchSelection(fragment, settingsBinding, activity)
                    }
                } else {
                    // The settings sheet closes and the paywall opens.
                    fragment.advanceSettingsDialog.dismiss()
                    fragment.openPremiumScreen()
                }
            }
            2 -> {
                fragment.sendAnalyticsEvent("edit_no_of_images_on_result_3")
                if ((BillingManager.isPremium && BillingManager.premiumStatus.value == true) && (fragment.preferences.isPremiumUser)) {
                    if (Constants.generateImageModel.batch_size != 3) {
                        Constants.coinsForGeneration -= (Constants.generateImageModel.batch_size * 2)
                        Constants.generateImageModel.batch_size = 3
                        Constants.coinsForGeneration += 6
                        MiveVanResultFragment.updateBatchSelection(fragment, settingsBinding, activity)
                    }
                } else {
                    fragment.advanceSettingsDialog.dismiss()
                    fragment.openPremiumScreen()
                }
            }
            else -> {
                // Index 3 and any index outside 0 to 2 land here and select four images.
                fragment.sendAnalyticsEvent("edit_no_of_images_on_result_4")
                if ((BillingManager.isPremium && BillingManager.premiumStatus.value == true) && (fragment.preferences.isPremiumUser)) {
                    if (Constants.generateImageModel.batch_size != 4) {
                        Constants.coinsForGeneration -= (Constants.generateImageModel.batch_size * 2)
                        Constants.generateImageModel.batch_size = 4
                        Constants.coinsForGeneration += 8
                        MiveVanResultFragment.updateBatchSelection(fragment, settingsBinding, activity)
                    }
                } else {
                    fragment.advanceSettingsDialog.dismiss()
                    fragment.openPremiumScreen()
                }
            }
        }
    }
}
