// Stand-in for the AdMob SDK, which no registry serves here: a native ad. AdLoader reports
// "no fill", so none is produced unless a test has called MobileAds.setAdsLoadedForTest(true).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract ResponseInfo getResponseInfo();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    /** Called by NativeAdView.setNativeAd: the impression, after which a real ad reports its value. */
    protected void onShown() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
