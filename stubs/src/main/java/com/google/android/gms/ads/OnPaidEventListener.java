// Stand-in for the AdMob SDK, which no registry serves here: paid-event listener (never called).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
