/*
 * Rewarded ad load callback whose loaded and failed overrides both throw NullPointerException as
 * soon as the ad loader invokes them.
 */
package com.dalratia.cognise_new.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedFirstLoadCallback : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        throw NullPointerException()
    }

    override fun onAdLoaded(ad: RewardedAd) {
        throw NullPointerException()
    }
}
