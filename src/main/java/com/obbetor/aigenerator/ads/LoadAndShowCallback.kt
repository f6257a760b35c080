/*
 * Handles the result of a rewarded ad load and, when asked, shows the ad at once. On success it
 * reports the load and clears the reward and handler flags in RewardedAdState. Then, if show is
 * true and the activity is still alive, it hides the loading dialog, turns off
 * MainActivity.showAppOpen and hands display events to ShowContentCallback. On failure it reports
 * the failure and a false result, then hides the dialog.
 */
package com.obbetor.aigenerator.ads

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import state.RewardedAdState
import utils.AdUtils

class LoadAndShowCallback(
    private val activity: FragmentActivity,
    private val onLoaded: () -> Unit,
    private val onShown: () -> Unit,
    private val onFailed: () -> Unit,
    private val onResult: (Boolean) -> Unit,
    val show: Boolean,
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: com.google.android.gms.ads.rewarded.RewardedAd) {
        Log.d("rewarded_ad_log", "Ad loaded.")
        onLoaded.invoke()
        // Reset before showing, because ShowContentCallback reads this flag on dismissal, so a
        // reward from an earlier ad cannot carry into this ad's result.
        RewardedAdState.isRewardEarned = false
        RewardedAdState.startHandler = false
        // When show is false the loaded ad is neither shown nor kept here, and only onLoaded runs.
        if (show && !activity.isDestroyed && !activity.isFinishing) {
            AdUtils.hideLoadingDialog(activity)
            MainActivity.showAppOpen = false
            // Attached before the ad shows, so a dismissal reaches onResult with or without a
            // reward.
            ad.fullScreenContentCallback = ShowContentCallback(
                activity = activity, onResult = onResult, onImpression = onShown
            )
            ad.show(activity) {
                // Reward granted: remember it and report it once the ad is closed
                RewardedAdState.isRewardEarned = true
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("rewarded_ad_log", adError.toString())
        onFailed.invoke()
        Log.d("rewarded_ad_log", "Ad failed")
        onResult.invoke(false)
        AdUtils.hideLoadingDialog(activity)
    }
}
