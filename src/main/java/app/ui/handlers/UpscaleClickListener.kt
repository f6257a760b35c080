package app.ui.handlers

import android.view.View
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * upscaleType 0 means 2x, 1 means 3x, and any other value means 4x.
 */
class UpscaleClickListener(
    private val fragment: MiveVanResultFragment,
    private val upscaleType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (upscaleType) {

            0 -> {
                fragment.sendAnalyticsEvent("upscale_2x")
                // 2x needs no premium and, unlike 3x and 4x, runs even when selectedResultData is null.
                fragment.upscaleX2(false)
            }

            1 -> {
                fragment.sendAnalyticsEvent("upscale_3x")
                // With no selected result, the click only logs the event; no upscale or premium
                // screen follows.
                if (fragment.selectedResultData != null) {
                    // Three checks must all pass: the isPremium flag, premiumStatus.d() being
                    // true, and the stored isPremiumUser preference.
                    if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && fragment.preferences.isPremiumUser) {
                        fragment.upscaleX3(false)
                    } else {
                        fragment.openPremiumScreen()
                    }
                }
            }

            else -> {
                fragment.sendAnalyticsEvent("upscale_4x")
                if (fragment.selectedResultData != null) {
                    if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && fragment.preferences.isPremiumUser) {
                        fragment.upscaleX4(false)
                    } else {
                        fragment.openPremiumScreen()
                    }
                }
            }
        }
    }
}
