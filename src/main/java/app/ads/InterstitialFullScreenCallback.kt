/*
 * Full-screen callback attached to a shown interstitial. It keeps InterstitialAdHelper.adsDisabled
 * set while the ad is on screen, invokes the caller's lambdas, and on dismissal or failure
 * launches dismissCoroutine to reset state and load the next ad.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class InterstitialFullScreenCallback(
    val onDismissed: () -> Unit,
    val activity: Activity,
    val adType: Int,
    val onImpressionCallback: () -> Unit,
    val onImpressionListener: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        onDismissed.invoke()

        // Only a real dismissal records lastShownTime; a failed show leaves the previous time in
        // place.
        InterstitialAdHelper.lastShownTime = Calendar.getInstance().timeInMillis
        // Cleared at once here; dismissCoroutine may clear it again after its 200 ms delay.
        InterstitialAdHelper.adsDisabled = false
        CoroutineScope(Dispatchers.Main).launch {
            dismissCoroutine(activity, adType)
        }

    }

    /**
     * On failure the ad is dropped and the caller goes on as after a dismissal; dismissCoroutine
     * resets adsDisabled and loads the next ad.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        InterstitialAdHelper.interstitialAd = null
        super.onAdFailedToShowFullScreenContent(adError)
        Log.i("inter_ad_log", "Interstitial onAdFailedToShowFullScreenContent: ")
        onDismissed.invoke()
        CoroutineScope(Dispatchers.Main).launch {
            dismissCoroutine(activity, adType)
        }
    }

    override fun onAdImpression() {
        // Set before the callbacks run, so they already see interstitials flagged;
        // onImpressionCallback runs before onImpressionListener.
        InterstitialAdHelper.adsDisabled = true
        super.onAdImpression()
        onImpressionCallback.invoke()
        onImpressionListener.invoke()
        Log.i("inter_ad_log", "Interstitial onAdImpression: ")
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        InterstitialAdHelper.adsDisabled = true

    }
}
