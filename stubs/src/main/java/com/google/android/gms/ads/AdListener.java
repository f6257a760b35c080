// Stand-in for the AdMob SDK, which no registry serves here: banner and native load events.
// The stand-ins call onAdFailedToLoad with "no fill", or, with MobileAds.setAdsLoadedForTest(true),
// onAdLoaded (and a banner's onAdImpression).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
