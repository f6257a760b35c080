// Stand-in for the AdMob SDK, which no registry serves here: paid-event listener, called only
// by the loaded stand-in ads that a test switches on (MobileAds.setAdsLoadedForTest).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
