/*
 * Tracks the life of a full-screen ad in AdManager.isAdShowing. Showing the ad or recording an
 * impression sets the flag to true, and dismissal or a failure to show sets it back to false. A
 * click is only logged.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import app.ads.AdManager
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class ShowMeAdCallback(private val dismissCallback: () -> Unit) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        Log.d("rewarded_ad_log", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d("rewarded_ad_log", "Ad dismissed fullscreen content.")
        // Runs before the flag is cleared, so code inside dismissCallback still reads isAdShowing
        // as true.
        dismissCallback()
        AdManager.isAdShowing = false
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("rewarded_ad_log", "Ad failed to show fullscreen content.")
        AdManager.isAdShowing = false
    }

    override fun onAdImpression() {
        Log.d("rewarded_ad_log", "Ad recorded an impression.")
        AdManager.isAdShowing = true
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("rewarded_ad_log", "Ad showed fullscreen content.")
        AdManager.isAdShowing = true
    }
}
