/*
 * Tracks the full-screen display of a rewarded ad and reports its outcome. While the ad is on
 * screen, it keeps MainActivity.showAppOpen false. On dismissal it hides the loading dialog, sets
 * RewardedAdState.startHandler and passes the reward flag to onResult; the show listener in
 * LoadAndShowCallback sets that flag. It then lets app-open ads show again. A failure to show
 * hides the dialog and restores showAppOpen but calls no result.
 */
package com.obbetor.aigenerator.ads

import android.app.Activity
import android.util.Log
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import state.RewardedAdState
import utils.AdUtils

class ShowContentCallback(
    private val activity: Activity?,
    private val onResult: (Boolean) -> Unit,
    private val onImpression: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        Log.d("rewarded_ad_log", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("rewarded_ad_log", "Ad dismissed fullscreen content.")
        AdUtils.hideLoadingDialog(activity)
        RewardedAdState.startHandler = true
        // The flag was reset to false on load, so an ad closed without a reward reports false
        // here.
        onResult.invoke(RewardedAdState.isRewardEarned)
        MainActivity.showAppOpen = true
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("rewarded_ad_log", "Ad failed to show fullscreen content.")
        AdUtils.hideLoadingDialog(activity)
        MainActivity.showAppOpen = true
    }

    override fun onAdImpression() {
        onImpression.invoke()
        Log.d("rewarded_ad_log", "Ad recorded an impression.")
        MainActivity.showAppOpen = false
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("rewarded_ad_log", "Ad showed fullscreen content.")
        MainActivity.showAppOpen = false
    }
}
