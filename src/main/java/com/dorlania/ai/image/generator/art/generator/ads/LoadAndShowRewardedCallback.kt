/*
 * Handles the result of loading a rewarded ad. A loaded ad is logged and kept in
 * AdManager.loadedAd for a later show, and is not shown here. A failure closes the loading toast,
 * runs failureCallback, stops AdManager's timeout timer and clears any ad that is held.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import app.ads.AdManager
import app.ads.ToastHelper
import android.app.Activity
import android.util.Log
import androidx.annotation.StringRes
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class LoadAndShowRewardedCallback(
    private val activity: Activity,
    @param:StringRes private val messageId: Int,
    callback: () -> Unit,
    private val failureCallback: () -> Unit,
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        (activity as MainActivity).logEvent("rewarded_ad_load")
        Log.d(
            "rewarded_ad_log",
            "First Ad is loaded with id -> " + activity.getString(messageId)
        )
        AdManager.loadedAd = ad
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Skipped when the activity is finishing or destroyed, so the toast of a closing window is
        // not touched.
        if (!activity.isDestroyed && !activity.isFinishing) {
            ToastHelper.dismissLoadingIfExists(activity)
        }
        (activity as MainActivity).logEvent("rewarded_ad_failed")
        failureCallback()
        AdManager.timeoutTimer?.cancel()
        // Clearing the held ad after a failed load leaves no older ad in AdManager to be shown by
        // mistake.
        AdManager.loadedAd = null
        Log.d("rewarded_ad_log", "First Ad failed to load. $adError")
    }
}
