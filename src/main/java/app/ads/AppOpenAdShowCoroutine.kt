/*
 * Waits 150 ms, clears isShowingAd when no app open ad is stored, and otherwise attaches the given
 * callback and shows the ad on the manager's current activity if there is one.
 */
package app.ads

import android.util.Log
import kotlinx.coroutines.delay

suspend fun AppOpenAdManager.showAppOpenAd(adManager: AppOpenAdManager,callback: AdFullScreenCallback) {
    delay(150)

    if(AppOpenAdManager.appOpenAd == null)
    {

        AppOpenAdManager.isShowingAd = false
        Log.i("app_open_ad_log", "show App Open: ")
    }
    AppOpenAdManager.appOpenAd?.setFullScreenContentCallback(callback)
    adManager.currentActivity?.let { AppOpenAdManager.appOpenAd?.show(it) }
}
