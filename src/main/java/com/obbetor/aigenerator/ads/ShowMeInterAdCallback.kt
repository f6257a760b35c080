/*
 * Handles the full-screen display events of an ad without holding an activity or a result handler.
 * Its impression and show events keep MainActivity.showAppOpen false, so app-open ads stay off
 * while this ad is on screen.
 */
package com.obbetor.aigenerator.ads

import android.util.Log
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import utils.AdUtils

class ShowMeInterAdCallback : FullScreenContentCallback() {
    override fun onAdClicked() {
        Log.d("rewarded_ad_log", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("rewarded_ad_log", "Ad dismissed fullscreen content.")
        throw NullPointerException()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("rewarded_ad_log", "Ad failed to show fullscreen content.")
        // This callback holds no activity, so the dialog helper receives null.
        AdUtils.hideLoadingDialog(null)
        throw NullPointerException()
    }

    override fun onAdImpression() {
        Log.d("rewarded_ad_log", "Ad recorded an impression.")
        MainActivity.showAppOpen = false
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("rewarded_ad_log", "Ad showed fullscreen content.")
        MainActivity.showAppOpen = false
    }
}
