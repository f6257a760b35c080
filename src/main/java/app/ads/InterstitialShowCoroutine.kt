/*
 * Shows the loading dialog and flags interstitials for 1.5 seconds, then closes the dialog, logs
 * an event and shows the stored interstitial with InterstitialFullScreenCallback attached.
 */
package app.ads

import android.app.Activity
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import kotlinx.coroutines.delay

suspend fun interstitialShowCoroutine(
    activity: Activity,
    onDismissed: () -> Unit,
    adType: Int,
    onImpressionCallback: () -> Unit,
    onImpressionListener: () -> Unit
) {
    ToastHelper.showDefaultLoadingDialog(activity)
    InterstitialAdHelper.adsDisabled = true
    delay(1500)

    try {
        // The dialog is dismissed only if the activity is still alive, but the reference is
        // cleared either way.
        if (!activity.isFinishing && !activity.isDestroyed) {
            ToastHelper.loadingDialog?.dismiss()
        }
        ToastHelper.loadingDialog = null
    } catch (ignored: IllegalArgumentException) {
    }
    (activity as MainActivity).logEvent("showing_interstitial_ad")
    InterstitialAdHelper.interstitialAd?.show(activity)
    InterstitialAdHelper.interstitialAd?.fullScreenContentCallback =
        InterstitialFullScreenCallback(onDismissed, activity, adType, onImpressionCallback,onImpressionListener)

}
