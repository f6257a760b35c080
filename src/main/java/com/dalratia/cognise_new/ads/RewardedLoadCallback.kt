/*
 * Handles the result of a rewarded ad load. Success stores the ad in RewardedAdState. Failure
 * dismisses the shared loading dialog, calls onLoadedOrFailed, cancels the shared countdown timer
 * and clears the stored ad. Both outcomes log an analytics event through MainActivity.
 */
package com.dalratia.cognise_new.ads

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dalratia.cognise_new.ui.activities.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import dialogs.LoadingDialogHolder
import adstate.RewardedAdState

class RewardedLoadCallback(
    fragmentActivity: FragmentActivity, private val adIdRes: Int, private val onLoadedOrFailed: () -> Unit
) : RewardedAdLoadCallback() {
    private val activity: Activity = fragmentActivity
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Dialog cleanup runs only while the activity is alive; an IllegalArgumentException from
        // dismiss is swallowed, which also skips nulling the holder.
        if (!activity.isDestroyed && !activity.isFinishing) {
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHolder.dialog?.dismiss()
                }
                LoadingDialogHolder.dialog = null
            } catch (e: IllegalArgumentException) {
            }
        }
        (activity as MainActivity).logEvent("rewarded_ad_failed")
        onLoadedOrFailed()
        RewardedAdState.countDownTimer?.cancel()
        RewardedAdState.rewardedAd = null
        Log.d("rewarded_ad_log", "First Ad failed to load. $adError")
    }

    /**
     * Success does not call onLoadedOrFailed or dismiss the dialog; only the failure path does.
     */
    override fun onAdLoaded(ad: RewardedAd) {
        (activity as MainActivity).logEvent("rewarded_ad_load")
        Log.d("rewarded_ad_log", "First Ad is loaded with id -> ${activity.getString(adIdRes)}")
        RewardedAdState.rewardedAd = ad
    }
}
