// Stand-in for the AdMob SDK, which no registry serves here: native ad loads report "no fill"
// (code 3) to the AdListener on the main looper; once a test has called
// MobileAds.setAdsLoadedForTest(true) they hand a loaded stand-in native ad to the native-ad
// listener and then call the AdListener's onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;

    private AdLoader(AdListener adListener, NativeAd.OnNativeAdLoadedListener nativeListener) {
        this.adListener = adListener;
        this.nativeListener = nativeListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.isAdLoadedForTest()) {
                if (nativeListener != null) {
                    nativeListener.onNativeAdLoaded(new LoadedNativeAd());
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    public static class Builder {
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        /**
         * The context and ad unit ID are dropped here, unlike AdMob's builder, which uses them to
         * load from that ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener, nativeListener);
        }
    }

    /** The loaded stand-in: a plain headline; shown in a NativeAdView, it reports its paid value. */
    private static final class LoadedNativeAd extends NativeAd {
        private OnPaidEventListener paidListener;

        @Override
        public String getHeadline() {
            return "Stand-in ad";
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidListener = listener;
        }

        @Override
        public void destroy() {
        }

        @Override
        protected void onShown() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (paidListener != null) {
                    // A fixed value of 1000 micros in USD, unlike AdMob, which reports what the
                    // shown ad earned.
                    paidListener.onPaidEvent(new AdValue("USD", 1000));
                }
            });
        }
    }
}
