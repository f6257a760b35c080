/*
 * Receives the result of an app open ad load for the manager given to the constructor. On success
 * it stores the ad in the static AppOpenAdManager.appOpenAd slot and stamps loadTime on that
 * manager. On failure it only logs the error.
 */
package com.dalratia.cognise_new.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import adsupport.AppOpenAdManager;

public final class AppOpenAdManager$fetchAd$loadCallback$1 extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenAdManager$fetchAd$loadCallback$1(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdManager.appOpenAd = appOpenAd;
        AppOpenAdManager manager = this.manager;
        // Milliseconds since the epoch, taken at the moment the load completed.
        manager.loadTime = new Date().getTime();
        String logTag = this.manager.logTag;
        Log.i(logTag, "onAdLoaded: ");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.i(this.manager.logTag, "App Open onAdFailedToLoad: message: " + loadAdError);
    }
}
