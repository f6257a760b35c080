// Stand-in for the AdMob SDK, which no registry serves here: events of a full-screen ad, called
// only for the loaded stand-in ads that a test switches on (MobileAds.setAdsLoadedForTest).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
