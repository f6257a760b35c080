/*
 * Handles the load result for the first native slot shown in a container. On success it hides the
 * loading label, shows the container and ad frame, and has the helper fill the frame from
 * NativeAdHelper.nativeAd. It then empties that static slot and reports true. On failure it hides
 * the container and reports false. Either way isNativeLoading is reset after the callback runs.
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

public final class NativeAdHelper$showNative$adLoader$2 extends AdListener {
    public final ResultCallback $callback;
    public final ConstraintLayout $frameLayout;
    public final FrameLayout $layout;
    public final int $mode;
    public final String $tag;
    public final NativeAdHelper this$0;

    public NativeAdHelper$showNative$adLoader$2(ConstraintLayout constraintLayout, NativeAdHelper nativeAdHelper, ResultCallback resultCallback, FrameLayout frameLayout, String str, int i) {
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
        // The loading label may be absent from the inflated layout, so a missing view is skipped.
        TextView textView = (TextView) this.$frameLayout.findViewById(R.id.tv_loading_ad);
        if (textView != null) {
            textView.setVisibility(8);
        }
        NativeAd nativeAd = NativeAdHelper.nativeAd;
        // 0 is View.VISIBLE; the outer container and the inner frame both have to be shown for the
        // filled ad to appear.
        this.$frameLayout.setVisibility(0);
        FrameLayout nativeAdFrameView = this.$layout;
        nativeAdFrameView.setVisibility(0);
        this.this$0.populateNativeAd(nativeAd, nativeAdFrameView, this.$tag, this.$mode);
        // After populating, the static slot is emptied, so a later read of nativeAd gets null
        // until a new ad is stored.
        NativeAdHelper.nativeAd = null;
        this.$callback.invoke(true);
        NativeAdHelper.isNativeLoading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // 8 is View.GONE, so the failed slot takes no layout space.
        this.$frameLayout.setVisibility(8);
        String logTag = this.this$0.logTag;
        Log.i(logTag, "onAdFailedToLoad: Message-> " + loadAdError.getMessage() + "\nCode-> " + loadAdError.getCode());
        this.$callback.invoke(false);
        NativeAdHelper.isNativeLoading = false;
    }
}
