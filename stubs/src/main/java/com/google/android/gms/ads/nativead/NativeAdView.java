// Stand-in for the AdMob SDK, which no registry serves here: the view a native ad is shown in.
// Binding a loaded stand-in ad (MobileAds.setAdsLoadedForTest) records its impression.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        // onShown runs on every call, even off screen; the SDK waits for visibility.
        if (ad != null) {
            ad.onShown();
        }
    }
}
