/*
 * Listens to display events of a Yandex rewarded ad stored in RewardedAdState.yandexRewardedAd, a
 * field that YandexRewardedLoadListener fills on a successful load. Shown, click and impression
 * events are only logged. A failure to show clears the shared field.
 */
package com.obbetor.aigenerator.ads

import android.util.Log
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import state.RewardedAdState

class YandexRewardedEventListener() : RewardedAdEventListener {
    override fun onAdShown() {
        Log.i("rewarded_ad_log", "onAdShown: Yandex rewarded ad shown")
    }

    override fun onAdFailedToShow(adError: AdError) {
        // Cleared so the shared field never keeps an ad that has already failed to show.
        RewardedAdState.yandexRewardedAd = null
        Log.i("rewarded_ad_log", "onAdFailedToShow: Yandex rewarded ad failed to show")
    }
    override fun onAdDismissed() {
        throw NullPointerException()
    }

    override fun onAdClicked() {
        Log.i("rewarded_ad_log", "onAdClicked: Yandex rewarded ad clicked")
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        Log.i("rewarded_ad_log", "onAdImpression: Yandex rewarded ad impression")
    }
    override fun onRewarded(reward: Reward) {
        Log.i("rewarded_ad_log", "onRewarded: Yandex rewarded ad reward received")
        throw NullPointerException()
    }

}
