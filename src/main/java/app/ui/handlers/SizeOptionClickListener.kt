/*
 * Maps a size option's index to an aspect-ratio name passed to onSelect, and logs an analytics
 * event first. Indexes 0 to 2 (square, post, reel) are free. Index 3, 4, 5 or any other index
 * needs premium. Without premium, the ratio popup and the generate-more dialog are dismissed and
 * the premium screen opens instead.
 */
package app.ui.handlers

import android.view.View
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

class SizeOptionClickListener(
    private val fragment: MiveVanResultFragment,
    private val onSelect: (String) -> Unit,
    private val sizeIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any index above 5, or a negative one, falls to the youtube case.
        when (sizeIndex) {
            0 -> {
                fragment.sendAnalyticsEvent("image_size_1_1_edit_input")
                onSelect("square")
            }

            1 -> {
                fragment.sendAnalyticsEvent("image_size_3_2_edit_input")
                onSelect("post")
            }

            2 -> {
                fragment.sendAnalyticsEvent("image_size_3_4_edit_input")
                onSelect("reel")
            }

            3 -> {
                fragment.sendAnalyticsEvent("image_size_2_3_edit_input")
                // Premium needs both the isPremium flag and premiumStatus holding true; a null
                // status counts as not premium.
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect("portrait")
                } else {
                    // onSelect is not called on this path, so a non-premium user's size choice
                    // stays unchanged.
                    fragment.ratioPopup?.dismiss()
                    fragment.generateMoreDialog.dismiss()
                    fragment.openPremiumScreen()
                }
            }

            4 -> {
                fragment.sendAnalyticsEvent("image_size_4_3_edit_input")
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect("cover")
                } else {
                    fragment.ratioPopup?.dismiss()
                    fragment.generateMoreDialog.dismiss()
                    fragment.openPremiumScreen()
                }
            }

            5 -> {
                fragment.sendAnalyticsEvent("image_size_9_16_edit_input")
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect("story")
                } else {
                    fragment.ratioPopup?.dismiss()
                    fragment.generateMoreDialog.dismiss()
                    fragment.openPremiumScreen()
                }
            }

            else -> {
                // Unlike the other cases, this event name has no _edit_input suffix.
                fragment.sendAnalyticsEvent("image_size_16_9")
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect("youtube")
                } else {
                    fragment.ratioPopup?.dismiss()
                    fragment.generateMoreDialog.dismiss()
                    fragment.openPremiumScreen()
                }
            }
        }
    }
}
