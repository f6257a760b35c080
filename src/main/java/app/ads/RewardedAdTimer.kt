/*
 * Polls once a second, for up to ten seconds, for a loaded rewarded ad and shows it once one
 * exists and the main activity is not paused. Showing wraps the reward and full-screen callbacks,
 * launches the show on the main thread and cancels AdManager.timeoutTimer. When the countdown
 * ends, the loading indicator is dismissed and onTimerFinished runs.
 */
package app.ads

import android.app.Activity
import android.os.CountDownTimer
import com.dorlania.ai.image.generator.art.generator.ads.ShowMeAdCallback
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import app.ui.callbacks2.CallbackDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardedAdTimer(
    val activity: Activity,
    val fullScreenCallback: () -> Unit,
    val rewardCallback: () -> Unit,
    val onTimerFinished: () -> Unit,
) : CountDownTimer(10000, 1000) {

    override fun onTick(millisUntilFinished: Long) {

        // With under one second left, the tick is ignored and onFinish handles the end instead.
        if ((millisUntilFinished < 1000) || (AdManager.loadedAd == null)) return

        if (activity.isDestroyed || activity.isFinishing) return

        // While paused, ticks pass without showing, so a resume within the ten seconds can still
        // show the ad.
        if (!MainActivity.isPaused) {
            ToastHelper.dismissLoadingIfExists(activity)
            AdManager.loadedAd?.apply {
                val rewardCallback = CallbackDispatcher(rewardCallback)
                fullScreenContentCallback = ShowMeAdCallback(fullScreenCallback)
                CoroutineScope(Dispatchers.Main).launch {
                    showRewardedAdTask(activity, this@apply, rewardCallback)
                }
            }
            AdManager.timeoutTimer?.cancel()
        }
    }
    override fun onFinish() {

        // onTimerFinished runs even when the activity is gone; only the loading dismissal is
        // guarded.
        if (!activity.isDestroyed && !activity.isFinishing) {
            ToastHelper.dismissLoadingIfExists(activity)
        }
        onTimerFinished()
    }
}
