/*
 * Keeps one cached AdMob interstitial in shared singleton state and decides when to show it.
 * loadInterstitial requests a new ad only when no premium flag is set, no ad is cached or loading,
 * and a network exists. showInterstitialAd shows the cached ad on the main thread when the
 * time-capping or click rule allows it. Otherwise it runs both callbacks at once and starts a
 * reload. The fields are public mutable globals read and written by these methods.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ads.InterstitialAdsLoadCallback
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.billing.BillingManager
import config.AdConfig2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InterstitialAdHelper {

    /**
     * Returns true only if the active network has Wi-Fi, cellular or Ethernet transport; no active
     * network or no capabilities yields false. It checks the transport type, not whether the
     * internet is reachable.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.activeNetwork?.let { network ->
            cm.getNetworkCapabilities(network)?.let { capabilities ->
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        }
        return false
    }

    /**
     * The cached ad; loadInterstitial refuses to load while this is non-null.
     */
    var interstitialAd: InterstitialAd? = null
    var isLoading = false
    /**
     * Epoch millis of the last show; the initial 0 makes the first capping check pass.
     */
    var lastShownTime: Long = 0
    var shownCount = 0

    /**
     * Replaces time capping when useCapping is false; each call with toggleClick flips it, so
     * alternate such calls qualify.
     */
    var clickValid = false

    var adsDisabled = false

    var adCounter = 0

    var isAdShowing = false

    fun loadInterstitial(adUnitId: Int, activity: Activity, onAdFinished: (Boolean) -> Unit) {
        // A null premiumStatus also blocks loading, since the check is != false.
        if (BillingManager.isPremium || BillingManager.premiumStatus.value != false) {
            return
        }
        if (interstitialAd != null) {
            return // Do not load a new ad if one is already loaded
        }

        if (!isNetworkAvailable(activity)) {
            return
        }

        if (isLoading) {
            return // Ad load is already in progress, no need to start another load
        }

        // Assumes the activity is a MainActivity; any other Activity throws ClassCastException
        // here.
        if ((activity as MainActivity).preferences.getIsPremiumUser()) {
            return // Premium users cannot load ads
        }

        activity.logEvent("interstitial_ad_called")
        Log.d("inter_ad_log", "Interstitial ad called: with id: ${activity.getString(adUnitId)}")


        // Set before the asynchronous load, so repeated calls during the request return at the
        // isLoading check.
        isLoading = true
        val adRequest = AdRequest.Builder().build()
        // The callback gets the resource id, not the resolved string, together with onAdFinished.
        InterstitialAd.load(activity, activity.getString(adUnitId), adRequest, InterstitialAdsLoadCallback(adUnitId,activity, onAdFinished))
    }

    /**
     * Forwards with the default splash id and time capping, passing onAdFinished as onImpression
     * and onAdFailed as onAdDismissed.
     */
    fun showInterstitial(activity: Activity, onAdFinished: () -> Unit, onAdFailed: () -> Unit) =
        showInterstitialAd(activity, onImpression = onAdFinished, onAdDismissed = onAdFailed)

    fun show(activity: Activity, adUnitId: Int, callback: () -> Unit, dismissAction: () -> Unit) =
        showInterstitialAd(activity, adUnitId, onImpression = callback, onAdDismissed = dismissAction)


    fun showInterstitialAd(
        activity: Activity,
        splashId: Int = R.string.splash_interstitial,
        useCapping: Boolean = true,
        toggleClick: Boolean = false,
        onImpression: () -> Unit,
        onAdDismissed: () -> Unit,
        onShowingAd: () -> Unit = {})
    {
        // The flip happens before any check, so it counts even when the ad ends up not shown.
        if (toggleClick) {
            clickValid = !clickValid // Toggle clickValid between true and false
        }

        // Showing needs premiumStatus to be exactly false, so null blocks it; an app-open ad on
        // screen also blocks it.
        if (!BillingManager.isPremium && BillingManager.premiumStatus.value == false && isNetworkAvailable(activity) && !AppOpenAdManager.isShowingAd) {
            // Check ad capping condition
            val intervalPassed = if (useCapping) {
                (Calendar.getInstance().timeInMillis - lastShownTime).let { elapsedTime ->
                    TimeUnit.MILLISECONDS.toSeconds(elapsedTime).toInt() > AdConfig2.interstitialCappingSeconds
                }
            } else {
                clickValid
            }

            // Example: with a 30 s cap, 31 elapsed seconds pass (31 > 30) but 30 do not; toSeconds
            // truncates, so 30.9 s counts as 30.
            if (intervalPassed && interstitialAd != null) {
                // The show runs in a new main-thread coroutine, so this method returns before the
                // ad appears.
                CoroutineScope(Dispatchers.Main).launch {
                    interstitialShowCoroutine(
                        activity,
                        onAdDismissed,
                        splashId,
                        onImpression,
                        onShowingAd
                    )
                }
                // Skips the fallback callbacks and reload below once a show has been launched.
                return
            }
        }

        // Ad is not shown: log the reason and continue with the callbacks
        if (useCapping) {
            // Elapsed time is recomputed only for logging; premium, offline or missing-ad cases
            // reach this path too and log nothing.
            val elapsedTime = Calendar.getInstance().timeInMillis - lastShownTime
            if (TimeUnit.MILLISECONDS.toSeconds(elapsedTime).toInt() <= AdConfig2.interstitialCappingSeconds) {
                Log.i("inter_ad_log", "capping not completed: ")
            }
        } else {
            if (!clickValid) {
                Log.i("inter_ad_log", "This click is not valid to show ad: ")
            }
        }
        // When no ad is shown, both callbacks run immediately, impression first and then dismiss.
        onImpression()
        onAdDismissed()

        // Uses splashId as the ad unit; loadInterstitial's own guards stop this when an ad is
        // cached or loading.
        loadInterstitial(splashId, activity, AdCallbackLambda.booleanNoOp4)


    }

}
