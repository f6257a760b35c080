/*
 * Handles the load result for the second native slot, using secondNativeAd and
 * isSecondNativeLoading in place of the first slot's fields. On success it hides the loading
 * label, makes the container and frame visible, and fills the frame through the helper. It then
 * empties secondNativeAd and reports true. On failure it hides the container and reports false.
 * The loading flag is reset last on both paths.
 */
package com.dalratia.cognise_new.ads;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import adsupport.NativeAdHelper;

import functions.ResultCallback;

public final class NativeAdHelper$showNative$adLoader$4 extends AdListener {
    public final ResultCallback $callback;
    public final ConstraintLayout $frameLayout;
    public final FrameLayout $layout;
    public final int $mode;
    public final String $tag;
    public final NativeAdHelper this$0;

    public NativeAdHelper$showNative$adLoader$4(ConstraintLayout constraintLayout, NativeAdHelper nativeAdHelper, ResultCallback resultCallback, FrameLayout frameLayout, String str, int i) {
        this.$frameLayout = constraintLayout;
         this.this$0 = nativeAdHelper;
         this.$callback = resultCallback;
         this.$layout = frameLayout;
         this.$tag = str;
         this.$mode = i;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        String logTag = this.this$0.logTag;
        Log.i(logTag, "onAdLoaded: ");
        // The label lookup can return null when the layout lacks it; the null check avoids a crash
        // in that case.
        TextView textView = (TextView) this.$frameLayout.findViewById(R.id.tv_loading_ad);
        if (textView != null) {
            textView.setVisibility(8);
        }
        NativeAd nativeAd = NativeAdHelper.secondNativeAd;
        // Visibility 0 is View.VISIBLE, applied to both the container and the frame before the
        // helper fills the frame.
        this.$frameLayout.setVisibility(0);
        FrameLayout nativeAdFrameView = this.$layout;
        nativeAdFrameView.setVisibility(0);
        this.this$0.populateNativeAd(nativeAd, nativeAdFrameView, this.$tag, this.$mode);
        // The ad reference is dropped once it has been placed, so secondNativeAd is null until
        // another load stores one.
        NativeAdHelper.secondNativeAd = null;
        this.$callback.invoke(true);
        NativeAdHelper.isSecondNativeLoading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Visibility 8 is View.GONE, which collapses the whole container when no ad arrived.
        this.$frameLayout.setVisibility(8);
        String logTag = this.this$0.logTag;
        Log.i(logTag, "onAdFailedToLoad: Message-> " + loadAdError.getMessage() + "\nCode-> " + loadAdError.getCode());
        this.$callback.invoke(false);
        NativeAdHelper.isSecondNativeLoading = false;
    }
}
