/*
 * Reports the outcome of a native ad preload through the callback, passing the ad held in
 * NativeAdManager.preloadedAd on success or null on failure, and resets the shared
 * preloadAdLoading flag in both cases.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import android.util.Log
import app.ads.NativeAdListener
import app.ads.NativeAdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdHelperLoadPreLoadNativeAdLoader2(
    private val adUnitId: String, private val callback: (NativeAd?) -> Unit
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        Log.i(
            "native_ad_log", "Pre load onAdFailedToLoad: Message-> ${adError.message}\nCode-> ${adError.code}"
        )
        // The callback runs before the flag is reset, so code inside it still sees
        // preloadAdLoading as true.
        callback(null)
        NativeAdManager.preloadAdLoading = false
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_ad_log", "Pre load onAdLoaded: ")
        callback(NativeAdManager.preloadedAd)
        NativeAdManager.preloadAdLoading = false
        // The !! requires that NativeAdManager.preloadedAd already holds the loaded ad whenever
        // this success callback fires.
        NativeAdManager.preloadedAd!!.setOnPaidEventListener(
            NativeAdListener(
                adUnitId,
                18
            )
        )
    }
}
