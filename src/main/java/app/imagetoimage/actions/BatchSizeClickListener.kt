/*
 * Handles taps on the batch-size options of the advanced-settings sheet. kind 0 selects a batch of
 * 1, kinds 1 and 2 select 2 and 3, and any other kind selects 4. Sizes above 1 require all three
 * premium checks; otherwise the progress dialog is dismissed and a premium screen is opened. Each
 * change adjusts the shared coin cost at 2 coins per image before the fragment refreshes the
 * selection UI.
 */
package app.imagetoimage.actions

import androidx.fragment.app.FragmentActivity
import app.billing.BillingManager
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class BatchSizeClickListener(
    val fragment: ImageToImageFragment,
    val activity: FragmentActivity,
    val binding: BottomSheetAdvanceSettingsBinding,
    val kind: Int,
) : android.view.View.OnClickListener {

    /**
     * Builds the listener for the batch-of-1 option (kind 0); note that activity and fragment come
     * in swapped order.
     */
    constructor(
        activity: FragmentActivity,
        fragment: ImageToImageFragment,
        binding: BottomSheetAdvanceSettingsBinding,
    ) : this(fragment, activity, binding, 0)

    override fun onClick(view: android.view.View) {

        when (kind) {
            0 -> {
                // Skipping an already selected size keeps the coin total from being adjusted twice
                // for the same choice.
                if (Constants.generateImageToImageModel.batch_size != 1) {
                    // The old batch's cost must be removed before batch_size is overwritten,
                    // because this line reads the old size; from 3 to 1 the total drops by 6 then
                    // rises by 2, a net of -4.
                    Constants.coinsForGeneration -=
                        (2 * Constants.generateImageToImageModel.batch_size)
                    Constants.generateImageToImageModel.batch_size = 1

                    Constants.coinsForGeneration += 2
                    ImageToImageFragment.updateBatchSelection(fragment, binding, activity)
                }
            }
            1 -> {
                // Premium needs the billing flag, a true live premium status and the stored
                // preference all at once; a null status counts as not premium.
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && fragment.appPrefs().isPremiumUser) {
                    if (Constants.generateImageToImageModel.batch_size != 2) {
                        Constants.coinsForGeneration -=
                            (2 * Constants.generateImageToImageModel.batch_size)
                        Constants.generateImageToImageModel.batch_size = 2

                        // Adds 2 coins per image for the new size of 2, so going from 1 to 2
                        // changes the total by -2 then +4.
                        Constants.coinsForGeneration += 4
                        ImageToImageFragment.updateBatchSelection(fragment, binding, activity)
                    }
                } else {
                    // Any premium_screen_design value other than 1 or 2 dismisses the dialog
                    // without navigating anywhere.
                    fragment.progressDialog.dismiss()
                    when (PremiumConstants.premium_screen_design) {
                        1 -> fragment.navigateTo(null, R.id.newPremiumFragment)
                        2 -> fragment.navigateTo(null, R.id.newPremiumFragment2)
                    }
                }
            }
            2 -> {
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && fragment.appPrefs().isPremiumUser) {
                    if (Constants.generateImageToImageModel.batch_size != 3) {
                        Constants.coinsForGeneration -=
                            (2 * Constants.generateImageToImageModel.batch_size)
                        Constants.generateImageToImageModel.batch_size = 3

                        // From 1 to 3 the total changes by -2 then +6, a net of +4.
                        Constants.coinsForGeneration += 6
                        ImageToImageFragment.updateBatchSelection(fragment, binding, activity)
                    }
                } else {
                    fragment.progressDialog.dismiss()
                    when (PremiumConstants.premium_screen_design) {
                        1 -> fragment.navigateTo(null, R.id.newPremiumFragment)
                        2 -> fragment.navigateTo(null, R.id.newPremiumFragment2)
                    }
                }
            }
            else -> {
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && fragment.appPrefs().isPremiumUser) {
                    if (Constants.generateImageToImageModel.batch_size != 4) {
                        Constants.coinsForGeneration -=
                            (2 * Constants.generateImageToImageModel.batch_size)
                        Constants.generateImageToImageModel.batch_size = 4

                        // From 2 to 4 the total changes by -4 then +8, a net of +4.
                        Constants.coinsForGeneration += 8
                        ImageToImageFragment.updateBatchSelection(fragment, binding, activity)
                    }
                } else {
                    fragment.progressDialog.dismiss()
                    when (PremiumConstants.premium_screen_design) {
                        1 -> fragment.navigateTo(null, R.id.newPremiumFragment)
                        2 -> fragment.navigateTo(null, R.id.newPremiumFragment2)
                    }
                }
            }
        }
    }
}
