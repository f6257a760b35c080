/*
 * Reports the outcome of a native ad preload through the callback given at construction. On
 * success it passes whatever NativeAdHelper.preloadedNativeAd holds, and on failure it passes
 * null. Both paths clear isPreloadLoading afterwards.
 */
package com.dalratia.cognise_new.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import adsupport.NativeAdHelper;

import callbacks.NativeAdCallback;

import functions.ResultCallback;

public final class NativeAdHelper$loadPreLoadNative$adLoader$2 extends AdListener {
    public final ResultCallback $callback;
    public final NativeAdHelper this$0;

    public NativeAdHelper$loadPreLoadNative$adLoader$2(NativeAdHelper nativeAdHelper, NativeAdCallback nativeAdCallback) {
        this.this$0 = nativeAdHelper;
        this.$callback = nativeAdCallback;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        String logTag = this.this$0.logTag;
        Log.i(logTag, "Pre load onAdLoaded: ");
        // onAdLoaded receives no ad, so the ad is read from the shared static field instead.
        this.$callback.invoke(NativeAdHelper.preloadedNativeAd);
        // Cleared only after the callback returns, so code run inside the callback still sees the
        // preload as in progress.
        NativeAdHelper.isPreloadLoading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        String logTag = this.this$0.logTag;
        Log.i(logTag, "Pre load onAdFailedToLoad: Message-> " + loadAdError.getMessage() + "\nCode-> " + loadAdError.getCode());
        // Passing null lets the caller treat a failed preload the same as having no ad.
        this.$callback.invoke(null);
        NativeAdHelper.isPreloadLoading = false;
    }
}
