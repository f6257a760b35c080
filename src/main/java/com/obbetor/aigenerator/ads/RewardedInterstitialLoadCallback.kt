/*
 * Receives the outcome of a Google Mobile Ads rewarded interstitial request; a load error goes to
 * the base class first and is then logged with its details.
 */
package com.obbetor.aigenerator.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        throw NullPointerException()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.i("rewarded_ad_log", "onAdFailedToLoad: $loadAdError")
    }
}
