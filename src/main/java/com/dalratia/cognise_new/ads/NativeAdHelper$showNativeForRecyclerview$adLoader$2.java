/*
 * Handles the load result for the first native ad placed in a list item. On success it hides the
 * loading label, shows the container and ad frame, and has the helper fill the frame from
 * NativeAdHelper.listNativeAd1. On failure it nulls that static field and hides the container. No
 * callback or loading flag is touched on either path.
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

public final class NativeAdHelper$showNativeForRecyclerview$adLoader$2 extends AdListener {
    public final FrameLayout $adLayout;
    public final ConstraintLayout $frameLayout;
    public final int $mode;
    public final String $tag;
    public final NativeAdHelper this$0;

    public NativeAdHelper$showNativeForRecyclerview$adLoader$2(ConstraintLayout constraintLayout, NativeAdHelper nativeAdHelper, FrameLayout frameLayout, String str, int i) {
        this.$frameLayout = constraintLayout;
        this.this$0 = nativeAdHelper;
        this.$adLayout = frameLayout;
        this.$tag = str;
        this.$mode = i;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        String logTag = this.this$0.logTag;
        Log.i(logTag, "onAdLoaded: List--------------> 1");
        // A missing loading label is tolerated by the null check.
        TextView tvLoadingAd = (TextView) this.$frameLayout.findViewById(R.id.tv_loading_ad);
        if (tvLoadingAd != null) {
            tvLoadingAd.setVisibility(8);
        }
        NativeAd nativeAd = NativeAdHelper.listNativeAd1;
        this.$frameLayout.setVisibility(0);
        FrameLayout nativeAdFrameView = this.$adLayout;
        nativeAdFrameView.setVisibility(0);
        // Unlike the single-slot listeners, listNativeAd1 is left set after population, so the
        // stored ad stays readable.
        this.this$0.populateNativeAd(nativeAd, nativeAdFrameView, this.$tag, this.$mode);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Nulling the field on failure means a later read finds no ad instead of an earlier one.
        NativeAdHelper.listNativeAd1 = null;
        // 8 is View.GONE, so the list item collapses the ad area.
        this.$frameLayout.setVisibility(8);
        String logTag = this.this$0.logTag;
        Log.i(logTag, "onAdFailedToLoad List--------------> 1: " + loadAdError.getMessage() + " \n " + loadAdError.getCode());
    }
}
