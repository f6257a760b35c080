// Stand-in for the AdMob SDK, which no registry serves here: the paid value of an ad, reported
// only by the loaded stand-in ads that a test switches on (MobileAds.setAdsLoadedForTest).
package com.google.android.gms.ads;

public final class AdValue {
    private final String currencyCode;
    private final long valueMicros;

    AdValue(String currencyCode, long valueMicros) {
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
