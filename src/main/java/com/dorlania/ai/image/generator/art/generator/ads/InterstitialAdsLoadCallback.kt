/*
 * Handles an interstitial ad load. A loaded ad is stored in InterstitialAdHelper's shared field
 * together with a paid-event listener, and a failure clears that field. In both cases the loading
 * flag is reset before the caller's callback gets the result, and an analytics event is logged.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import android.app.Activity
import android.util.Log
import app.ads.InterstitialAdHelper
import app.interstitial.InterstitialPaidListener
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The activity must be a MainActivity, because both outcomes cast it in order to log an event.
 */
class InterstitialAdsLoadCallback(
    private val adId: Int,
    private val activity: Activity,
    private val admobAdCallback: (Boolean) -> Unit
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interAd: InterstitialAd) {
        super.onAdLoaded(interAd)
        InterstitialAdHelper.interstitialAd = interAd
        // Each paid event builds a new InterstitialPaidListener from this activity and the ad's
        // string resource id.
        interAd.setOnPaidEventListener {adValue ->
            InterstitialPaidListener(activity, adId).onPaidEvent(adValue)
        }
        InterstitialAdHelper.isLoading = false
        admobAdCallback.invoke(true)
        (activity as MainActivity).logEvent("interstitial_ad_loaded")
        Log.d(
            "inter_ad_log",
            "Ad is  loaded with id: " + activity.getString(adId)
        )
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        InterstitialAdHelper.interstitialAd = null
        InterstitialAdHelper.isLoading = false
        admobAdCallback.invoke(false)
        (activity as MainActivity).logEvent("interstitial_ad_failed_code_" + loadAdError.code)
        Log.e(
            "inter_ad_log",
            "Failed to load ---> Error:\nCode-> " + loadAdError.code + "\nMessage-> " + loadAdError.message
        )


    }
}
