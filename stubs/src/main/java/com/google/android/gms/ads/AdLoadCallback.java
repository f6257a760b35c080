// Stand-in for the AdMob SDK, which no registry serves here: the base of the full-screen load
// callbacks. The stand-ins call onAdFailedToLoad with "no fill", or, with
// MobileAds.setAdsLoadedForTest(true), onAdLoaded with a stand-in ad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
