/*
 * Stores the result of a Yandex rewarded ad load in RewardedAdState.yandexRewardedAd. A loaded ad
 * replaces any earlier one, and a failed load clears the field, so no older ad remains after a
 * failure.
 */
package com.obbetor.aigenerator.ads

import android.util.Log
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import state.RewardedAdState

class YandexRewardedLoadListener : RewardedAdLoadListener {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        RewardedAdState.yandexRewardedAd = rewardedAd
        Log.i("rewarded_ad_log", "onAdLoaded: Yandex Rewarded Ad Loaded")
    }

    override fun onAdFailedToLoad(loadError: AdRequestError) {
        RewardedAdState.yandexRewardedAd = null
        Log.i("rewarded_ad_log", "onAdFailedToLoad: Yandex Rewarded Ad Failed $loadError")
    }
}
