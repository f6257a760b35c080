// Stand-in for the AdMob SDK, which no registry serves here: the base of the full-screen load
// callbacks. The stand-ins only ever call onAdFailedToLoad, with "no fill".
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
