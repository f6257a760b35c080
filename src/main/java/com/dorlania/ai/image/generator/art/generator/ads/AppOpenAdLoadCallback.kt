/*
 * Receives the result of an app-open ad load. On success it stores the ad in AppOpenAdManager's
 * shared field and stamps the manager's loadTime before it reports true. On failure it reports
 * false and leaves any stored ad as it is.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import android.util.Log
import app.ads.AppOpenAdManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdLoadCallback(
    private val manager: AppOpenAdManager,
    private val callback: (Boolean) -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        AppOpenAdManager.appOpenAd = appOpenAd
        // The time in milliseconds since the epoch at which the ad arrived.
        manager.loadTime = Date().time
        callback.invoke(true)
        Log.i("app_open_ad_log", "onAdLoaded:app open ")
        AppOpenAdManager.appOpenAd?.setOnPaidEventListener {
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        callback.invoke(false)
        Log.i("app_open_ad_log", "App Open onAdFailedToLoad: message: $loadAdError")

    }
}
