/*
 * Receives the result of an interstitial ad load and stores the ad, or null on failure, in the
 * shared InterstitialAdState. It clears that state's loading flag and reports success or failure
 * through onLoaded. It then logs an analytics event through MainActivity and writes a log line.
 */
package com.dalratia.cognise_new.ads

import android.app.Activity
import android.util.Log
import com.dalratia.cognise_new.ui.activities.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import adstate.InterstitialAdState

class InterstitialLoadCallback(
    private val adIdRes: Int, private val activity: Activity, private val onLoaded: (Boolean) -> Unit
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // State is reset before onLoaded runs, so the callback already sees no ad and loading
        // cleared.
        InterstitialAdState.interstitialAd = null
        InterstitialAdState.isLoading = false
        onLoaded(false)
        (activity as MainActivity).logEvent("interstitial_ad_failed_code_" + error.code)
        val str = "Failed to load ---> Error:\nCode-> " + error.code + "\nMessage-> " + error.message
        Log.e("inter_ad_log", str)
    }

    override fun onAdLoaded(interAd: InterstitialAd) {
        super.onAdLoaded(interAd)
        InterstitialAdState.interstitialAd = interAd
        InterstitialAdState.isLoading = false
        onLoaded(true)
        (activity as MainActivity).logEvent("interstitial_ad_loaded")
        Log.d("inter_ad_log", "Ad is  loaded with id: ${activity.getString(adIdRes)}")
    }
}
