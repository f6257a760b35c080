// Stand-in for the AdMob SDK, which no registry serves here: reward listener, called only by
// a shown loaded stand-in ad (MobileAds.setAdsLoadedForTest).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
