/*
 * Runs one of three ad-gated actions for the swap selection screen, chosen by mode. Modes 0 and 1
 * check the fragment's free generation count: if it is above zero they show a rewarded ad whose
 * reward callback runs SwapSelectionAction with 5 or 8, and otherwise they toast the daily limit
 * message and navigate to the coins screen. Any other mode shows an interstitial ad and runs
 * SwapSelectionAction 14 on impression.
 */
package app.galberio

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ads.AdManager
import app.ads.InterstitialAdHelper
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment

class GalbeRioActivityAction(
    val fragment: SwapSelectionFragment,
    val context: FragmentActivity,
    val mode: Int
) : Function0<Unit> {

    /**
     * This constructor fixes mode to 2, which falls into the interstitial branch.
     */
    constructor(context: FragmentActivity, fragment: SwapSelectionFragment) : this(fragment, context, 2)

    override fun invoke() {
        when (mode) {
            0 -> {
                if (this.fragment.preferences.getNoOfFreeGenerations() > 0) {
                    val activity = this.fragment.getActivity()
                    // With no attached activity no ad is shown and nothing else happens; the toast
                    // and coins navigation only run when the count is zero or below.
                    if (activity != null) {
                        AdManager.showRewardedAd(activity, false, NoOpAction.ACTION_3, { SwapSelectionAction(this.fragment, 5)() }, NoOpAction.ACTION_4, NoOpAction.ACTION_5)
                        return
                    }
                    return
                }
                val string = this.fragment.getString(R.string.exceed_today_s_generations)
                Toast.makeText(this.context, string, Toast.LENGTH_SHORT).show()
                this.fragment.navigateTo(null, R.id.coinsFragment)
            }
            // This follows the same flow as mode 0 but uses its own ad callbacks and action 8,
            // so the two flows report separately.
            1 -> {
                if (this.fragment.preferences.getNoOfFreeGenerations() > 0) {
                    val activity = this.fragment.getActivity()
                    if (activity != null) {
                        AdManager.showRewardedAd(activity, false, NoOpAction.ACTION_6, { SwapSelectionAction(this.fragment, 8)() }, NoOpAction.ACTION_7, NoOpAction.ACTION_8)
                        return
                    }
                    return
                }
                val string2 = this.fragment.getString(R.string.exceed_today_s_generations)
                Toast.makeText(this.context, string2, Toast.LENGTH_SHORT).show()
                this.fragment.navigateTo(null, R.id.coinsFragment)
            }
            else -> {
                // SwapSelectionAction 14 runs on the ad's impression, not when it is dismissed;
                // dismissal gets NoOpAction.ACTION_9.
                InterstitialAdHelper.showInterstitialAd(this.context, R.string.inner_interstitial, false, onImpression = { SwapSelectionAction(this.fragment, 14)() }, onAdDismissed = NoOpAction.ACTION_9)
            }
        }
    }
}
