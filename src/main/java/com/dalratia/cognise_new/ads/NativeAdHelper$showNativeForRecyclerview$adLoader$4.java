/*
 * Handles the load result for the second native ad in a list, working like the first list listener
 * but on listNativeAd2. On success it hides the loading label, shows the container and frame, and
 * has the helper populate the frame. The static field is kept afterwards. On failure it clears
 * listNativeAd2 and hides the container. There is no result callback or loading flag.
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

public final class NativeAdHelper$showNativeForRecyclerview$adLoader$4 extends AdListener {
    public final FrameLayout $adLayout;
    public final ConstraintLayout $frameLayout;
    public final int $mode;
    public final String $tag;
    public final NativeAdHelper this$0;

    public NativeAdHelper$showNativeForRecyclerview$adLoader$4(ConstraintLayout constraintLayout, NativeAdHelper nativeAdHelper, FrameLayout frameLayout, String str, int i) {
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
        Log.i(logTag, "onAdLoaded: List-----------> 2");
        // The null check covers layouts that have no loading label.
        TextView tvLoadingAd = (TextView) this.$frameLayout.findViewById(R.id.tv_loading_ad);
        if (tvLoadingAd != null) {
            tvLoadingAd.setVisibility(8);
        }
        NativeAd nativeAd = NativeAdHelper.listNativeAd2;
        this.$frameLayout.setVisibility(0);
        FrameLayout nativeAdFrameView = this.$adLayout;
        nativeAdFrameView.setVisibility(0);
        // listNativeAd2 is not cleared here, so the same ad object stays in the static field after
        // it is shown.
        this.this$0.populateNativeAd(nativeAd, nativeAdFrameView, this.$tag, this.$mode);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The field is cleared before hiding, so nothing reads a stale ad after a failed load.
        NativeAdHelper.listNativeAd2 = null;
        // 8 is View.GONE, so the empty ad area takes no space in the item.
        this.$frameLayout.setVisibility(8);
        String logTag = this.this$0.logTag;
        Log.i(logTag, "onAdFailedToLoad list-----------> 2: " + loadAdError.getMessage() + " \n " + loadAdError.getCode());
    }
}
