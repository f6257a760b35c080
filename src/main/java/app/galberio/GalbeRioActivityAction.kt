package app.galberio

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ads.AdManager
import app.ads.InterstitialAdHelper
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment

class GalbeRioActivityAction(
    val fragment: SwapSelectionFragment,
    val context: FragmentActivity,
    val mode: Int
) : Function0<Unit> {

    /**
     * This constructor always gives mode 2, so invoke skips the free-generation check and goes
     * straight to the interstitial.
     */
    constructor(context: FragmentActivity, fragment: SwapSelectionFragment) : this(fragment, context, 2)

    override fun invoke() {
        when (mode) {
            0 -> {
                // The user needs more than zero free generations. At zero or below, a toast is
                // shown and the app navigates to coinsFragment instead of showing an ad.
                if (this.fragment.getPreferences().getNoOfFreeGenerations() > 0) {
                    val activity = this.fragment.getActivity()
                    // When the fragment has no activity, nothing happens at all: no ad, no toast
                    // and no navigation.
                    if (activity != null) {
                        AdManager.showAd(activity, false, DeleteImageCoroutine.SWAP_ON_AD_START, AdvanceSettingsClickHandler(this.fragment, 5), DeleteImageCoroutine.SWAP_ON_AD_CLOSED, DeleteImageCoroutine.SWAP_ON_AD_FAILED, 6)
                        return
                    }
                    return
                }
                val string = this.fragment.getString(R.string.exceed_today_s_generations)
                Toast.makeText(this.context, string, 0).show()
                BottomSheetFragment.navigate(this.fragment, null, R.id.coinsFragment, null, false, 12)
            }
            // This follows the same flow as mode 0 but uses the ALT_ ad callbacks and handler 8,
            // so the two flows report separately.
            1 -> {
                if (this.fragment.getPreferences().getNoOfFreeGenerations() > 0) {
                    val activity = this.fragment.getActivity()
                    if (activity != null) {
                        AdManager.showAd(activity, false, DeleteImageCoroutine.ALT_SWAP_ON_AD_START, AdvanceSettingsClickHandler(this.fragment, 8), DeleteImageCoroutine.ALT_SWAP_ON_AD_CLOSED, DeleteImageCoroutine.ALT_SWAP_ON_AD_FAILED, 6)
                        return
                    }
                    return
                }
                val string2 = this.fragment.getString(R.string.exceed_today_s_generations)
                Toast.makeText(this.context, string2, 0).show()
                BottomSheetFragment.navigate(this.fragment, null, R.id.coinsFragment, null, false, 12)
            }
            else -> {
                // This path shows the interstitial whatever the free-generation count is.
                InterstitialAdHelper.showInterstitial(this.context, R.string.inner_interstitial, false, AdvanceSettingsClickHandler(this.fragment, 14), DeleteImageCoroutine.INTERSTITIAL_ON_CLOSED, null, 76)
            }
        }
    }
}
