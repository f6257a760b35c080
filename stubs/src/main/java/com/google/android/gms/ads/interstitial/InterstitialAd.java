// Stand-in for the AdMob SDK, which no registry serves here: loads report "no fill" (code 3) on the
// main looper, or, once a test has called MobileAds.setAdsLoadedForTest(true), a loaded stand-in ad
// that shows nothing real.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Context, ad unit and request are all ignored; the SDK requests an ad for the given unit.
        MobileAds.answerLoad(callback, new Loaded());
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    /** The loaded stand-in: show reports, on the main looper, an ad watched and closed. */
    private static final class Loaded extends InterstitialAd {
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;

        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidListener = listener;
        }

        @Override
        public void show(Activity activity) {
            // Nothing appears over the activity, unlike the SDK; onAdClicked and
            // onAdFailedToShowFullScreenContent are never reported.
            new Handler(Looper.getMainLooper()).post(() -> MobileAds.reportShown(callback, paidListener, null));
        }
    }
}
