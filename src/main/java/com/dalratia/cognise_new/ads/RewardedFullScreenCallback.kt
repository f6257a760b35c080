/*
 * Keeps RewardedAdState.isShowing in step with a rewarded ad's full-screen lifecycle, setting it
 * true on impression or show and false on dismissal or show failure.
 */
package com.dalratia.cognise_new.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import adstate.RewardedAdState

class RewardedFullScreenCallback(private val onDismissed: () -> Unit) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        Log.d("rewarded_ad_log", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("rewarded_ad_log", "Ad dismissed fullscreen content.")
        // onDismissed runs before isShowing is cleared, so code it calls still sees the ad as
        // showing.
        onDismissed()

        RewardedAdState.isShowing = false
    }

    /**
     * A failed show clears the flag but never calls onDismissed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("rewarded_ad_log", "Ad failed to show fullscreen content.")
        RewardedAdState.isShowing = false
    }

    override fun onAdImpression() {
        Log.d("rewarded_ad_log", "Ad recorded an impression.")
        RewardedAdState.isShowing = true
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("rewarded_ad_log", "Ad showed fullscreen content.")
        RewardedAdState.isShowing = true
    }
}
