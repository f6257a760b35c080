/*
 * Answers both outcomes of a rewarded-ad load, success and failure, by throwing
 * NullPointerException, so a load given this callback raises that exception on either result.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class LoadRewardedFirstCallback : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        throw NullPointerException()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        throw NullPointerException()
    }
}
