// Stand-in for the AdMob SDK, which no registry serves here: the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
