/*
 * Shows a rewarded ad unless the activity is finishing or destroyed, or MainActivity is paused. It
 * marks AdManager.isAdShowing and keeps a loading dialog up for 1500 ms. It then closes the
 * dialog, logs an event and shows the ad with listener.
 */
package app.ads

import android.app.Activity
import app.ui.callbacks2.CallbackDispatcher
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.delay

suspend fun showRewardedAdTask(
    activity: Activity,
    rewardedAd: RewardedAd,
    listener: CallbackDispatcher
) {
    if (activity.isDestroyed || activity.isFinishing || MainActivity.isPaused) return
    AdManager.isAdShowing = true
    ToastHelper.showDefaultLoadingDialog(activity)
    delay(1500L)
    try {
        if (!activity.isFinishing && !activity.isDestroyed) ToastHelper.loadingDialog?.dismiss()
        ToastHelper.loadingDialog = null
    } catch (e: IllegalArgumentException) {
    }
    (activity as MainActivity).logEvent("rewarded_ad_showing")
    rewardedAd.show(activity, listener)
}
