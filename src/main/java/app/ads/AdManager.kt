/*
 * Holds rewarded-ad state shared with other ad code and starts a rewarded-ad flow. showRewardedAd
 * first checks the network through InterstitialAdHelper, and offline it only calls networkFailed.
 * Otherwise it shows a loading dialog and replaces timeoutTimer with a new RewardedAdTimer. It
 * requests a rewarded ad through LoadAndShowRewardedCallback only when loadedAd is null, and
 * starts the timer either way.
 */
package app.ads

import android.app.Activity
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ads.LoadAndShowRewardedCallback
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

object AdManager {
    /**
     * While this is non-null, showRewardedAd sends no load request and only starts the new timeout
     * timer.
     */
    var loadedAd: RewardedAd? = null
    var isAdShowing: Boolean = false
    var timeoutTimer: RewardedAdTimer? = null

    // The interstitial that InterstitialAdHelper holds.
    var interstitialAd: InterstitialAd?
        get() = InterstitialAdHelper.interstitialAd
        set(value) { InterstitialAdHelper.interstitialAd = value }

    fun showRewardedAd(
        activity: Activity,
        skipAd: Boolean = false,
        onDismiss: () -> Unit,
        onRewardGiven: () -> Unit,
        onFailToLoad: () -> Unit,
        networkFailed: () -> Unit
    ) {
        if (InterstitialAdHelper.isNetworkAvailable(activity)) {
            // With skipAd, an interstitial is shown without capping and onRewardGiven runs when it
            // is dismissed; onDismiss and onFailToLoad go unused on this path.
            if (skipAd) {
                InterstitialAdHelper.showInterstitialAd(
                    activity = activity,
                    useCapping = false,
                    onImpression = {},
                    onAdDismissed = { onRewardGiven() }
                )
            } else {
                (activity as MainActivity).logEvent("rewarded_ad_called")
                ToastHelper.showDefaultLoadingDialog(activity)
                timeoutTimer = null
                timeoutTimer = RewardedAdTimer(activity, onDismiss, onRewardGiven, onFailToLoad)
                // Load a new ad only when none is cached yet.
                if (loadedAd == null) {
                    var adRequest = AdRequest.Builder().build()
                    var adUnitId = R.string.rewarded_id_first
                    RewardedAd.load(
                        activity,
                        activity.getString(adUnitId),
                        adRequest,
                        LoadAndShowRewardedCallback(
                            activity,
                            adUnitId,
                            onRewardGiven,
                            onFailToLoad
                        )
                    )
                }
                timeoutTimer?.start()
            }

        } else {
            networkFailed()
        }

    }
}
