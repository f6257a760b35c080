/*
 * Receives the AdMob app-open load result for one AppOpenManager request. A success stores the ad
 * and the current time on the manager, where isAdAvailable uses them, and a failure is only
 * logged.
 */
package com.obbetor.aigenerator.ads

import android.util.Log

import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

class FetchCallback(private val manager: AppOpenManager) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        val act = manager.currentActivity
        // With no current activity, the logged id reads "null".
        Log.i("app_open_ad_log", "onAdLoaded: Loaded ${act?.getString(R.string.app_open_id)}")
        manager.appOpenAd = appOpenAd
        manager.adLoadTime = Date().time
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.i("app_open_ad_log", "onAdFailedToLoad: ${loadAdError.message}  \n  ${loadAdError.code}")
    }

}
