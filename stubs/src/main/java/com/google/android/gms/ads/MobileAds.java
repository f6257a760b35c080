// Stand-in for the AdMob SDK, which no registry serves here: initialization reports no adapters.
// Every load reports "no fill" unless a test has called setAdsLoadedForTest(true); then every load
// answers a loaded stand-in ad, which shows nothing real.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean adsLoadedForTest;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "Stand-in AdMob: no ad network here; every load reports no fill.");
        InitializationStatus status = new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /**
     * For tests only; no program code calls it. With true, every later load (banner, interstitial,
     * rewarded, app open, native) answers a loaded stand-in ad instead of "no fill"; false (the
     * default) restores "no fill".
     */
    public static void setAdsLoadedForTest(boolean loaded) {
        adsLoadedForTest = loaded;
    }

    /** Read by the stand-ins' loads. */
    public static boolean isAdLoadedForTest() {
        return adsLoadedForTest;
    }

    /** The error of a load that finds no ad (code 3), as every load reports by default. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", ERROR_DOMAIN, null, null);
    }

    /**
     * Answers a full-screen load on the main looper: the loaded stand-in once a test has switched
     * loaded ads on, else "no fill".
     */
    public static <AdT> void answerLoad(AdLoadCallback<AdT> callback, AdT loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The switch is read when this task runs, not when load was called, so a test must set
            // it before the main looper runs the task; the SDK has no such switch and answers from
            // the network.
            if (adsLoadedForTest) {
                callback.onAdLoaded(loaded);
            } else {
                callback.onAdFailedToLoad(noFill());
            }
        });
    }

    /**
     * Called by the stand-ins' loaded full-screen ads when shown: what a real ad reports once the
     * user has watched and closed it (shown, impression, its paid value, the reward if any, dismissed).
     */
    public static void reportShown(FullScreenContentCallback callback, OnPaidEventListener paid, Runnable reward) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paid != null) {
            paid.onPaidEvent(new AdValue("USD", 1000));
        }
        if (reward != null) {
            reward.run();
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
