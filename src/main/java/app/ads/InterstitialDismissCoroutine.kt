/*
 * After an interstitial closes, waits 200 ms, reads the current navigation destination and may
 * clear InterstitialAdHelper.adsDisabled. It then drops the used ad and starts loading the next
 * one of the same adType.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.dorlania.ai.image.generator.art.generator.R
import logging.Logger2
import androidx.navigation.Navigation
import kotlinx.coroutines.delay

suspend fun dismissCoroutine(
    activity: Activity,
    adType: Int
) {
    delay(200)
    var enable = false
    // An exception from the navigation lookup is only logged; the ad reset and reload below still
    // run.
    try {
        enable = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id == R.id.newPremiumFragment2 &&
                Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id == R.id.newPremiumFragment

        if (!enable) {
            Log.i("check_inter_checks", "onDismiss: ")
            InterstitialAdHelper.adsDisabled = false
            Log.i("tagfsfaa","onAdDismissedFullScreenContent:false on dismis ")
        }
        Log.i("check_inter_checks", "dismiss:------>")


    } catch (e: Exception) {
        Logger2.log(
            "onAdDismissedFullScreenContent11: ",
            e.message,
            "check_inter_checks"
        )
    }


    // The used ad is nulled before the reload, so interstitialAd stays null until loadInterstitial
    // stores a new one.
    InterstitialAdHelper.interstitialAd = null
    InterstitialAdHelper.loadInterstitial(adType, activity, AdCallbackLambda.booleanNoOp3)
    Log.i("inter_ad_log", "Interstitial onAdDismissedFullScreenContent: ")
}
