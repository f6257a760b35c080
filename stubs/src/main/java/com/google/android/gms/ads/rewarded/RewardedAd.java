// Stand-in for the AdMob SDK, which no registry serves here: loads report "no fill" (code 3) on the
// main looper, so no reward is ever earned; once a test has called
// MobileAds.setAdsLoadedForTest(true) they answer a loaded stand-in ad that shows nothing real and,
// once shown, reports its reward before its dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answerLoad(callback, new Loaded());
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    /** The loaded stand-in: show reports, on the main looper, an ad watched to its reward and closed. */
    private static final class Loaded extends RewardedAd implements RewardItem {
        private FullScreenContentCallback callback;

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // Nothing is shown over the activity, unlike the SDK; the reward is reported on every
            // show, before dismissal.
            new Handler(Looper.getMainLooper()).post(
                    () -> MobileAds.reportShown(callback, null, () -> listener.onUserEarnedReward(this)));
        }

        /**
         * Fixed reward, unlike the SDK, where amount and type come from the ad unit's settings.
         */
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    }
}
