/*
 * Adapts a no-argument function to the rewarded ad listener: it calls the function on each reward
 * event and ignores the RewardItem's type and amount.
 */
package app.ui.callbacks2

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * The rewarded ad's reward listener: the reward callback runs when the user earns the reward.
 */
class CallbackDispatcher(val callback: () -> Unit) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        callback()
    }
}
