/*
 * Receives the outcome of a Google Mobile Ads rewarded ad request: one override gets the loaded ad
 * and the other gets the load error.
 */
package com.obbetor.aigenerator.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class FirstRewardedLoadCallback : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        throw NullPointerException()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        throw NullPointerException()
    }
}
