/*
 * Rewarded ad load callback whose loaded and failed overrides both throw NullPointerException
 * whenever the ad loader calls them.
 */
package com.dalratia.cognise_new.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedSecondLoadCallback : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        throw NullPointerException()
    }

    override fun onAdLoaded(ad: RewardedAd) {
        throw NullPointerException()
    }
}
