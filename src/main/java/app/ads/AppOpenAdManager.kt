/*
 * Shows an app-open ad when the whole app comes back to the foreground, and otherwise loads one
 * for later. The constructor registers the instance for activity lifecycle callbacks, which keep
 * currentActivity on the latest app activity, and as a process lifecycle observer, whose ON_START
 * runs onStart. onStart checks premium status, other ads on screen, the age of the cached ad, a
 * time cap and connectivity. When all checks pass it sets isShowingAd and hands off to
 * showAppOpenAd on the main thread; otherwise it may call fetchAd. The loaded ad sits in the
 * companion appOpenAd, which every instance shares.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.dorlania.ai.image.generator.art.generator.ads.AppOpenAdLoadCallback
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import config.AdConfig2
import app.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The activity argument only seeds currentActivity; the lifecycle callbacks below overwrite it
 * from then on.
 */
class AppOpenAdManager(

    val application: Application,
    activity: Activity,
    val adUnitId: String
) :
    LifecycleObserver, Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * These live in the companion, so the cached ad and the showing flag are shared by every
         * instance; isAdAvailable reads appOpenAd from here.
         */
        var appOpenAd: AppOpenAd? = null
        @JvmField
        var isShowingAd = false
    }

    var currentActivity: Activity? = activity
  val my_preferences: MyPreferences
    var loadingDialog: Dialog? = null
    var contentView: View? = null
    /**
     * Compared with Date().time in isAdAvailable, so it is in epoch milliseconds; while it is 0,
     * any cached ad counts as expired.
     */
    var loadTime: Long = 0

    init {
        my_preferences = MyPreferences(application.applicationContext)
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Loads only when the active network has a Wi-Fi, cellular or Ethernet transport. When
     * offline, or when an exception is caught and logged, nothing loads and onAppOpenLoaded is not
     * called here. The result goes to AppOpenAdLoadCallback along with this manager.
     */
    fun fetchAd(onAppOpenLoaded: (Boolean) -> Unit) {
        try {
            val connectivityManager =
                application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: Network? = connectivityManager.activeNetwork
            val capabilities: NetworkCapabilities? =
                activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            val isConnected = capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            if (isConnected) {
                val id = adUnitId
                Log.i("app_open_ad_log", "load App Open with ID: $id")
                val request = AdRequest.Builder().build()
                AppOpenAd.load(
                    application,
                    id,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    AppOpenAdLoadCallback(this@AppOpenAdManager, onAppOpenLoaded)
                )
            }
        } catch (e: Exception) {
            Log.i("exception", "fetchAd:$e")
        }
    }



    fun isAdAvailable(): Boolean {
        // 3600000 * 4 = 14,400,000 ms, which is 4 hours: an ad 3 hours old is still available, and
        // one 5 hours old is not.
        return appOpenAd != null && Date().time - loadTime < 3600000 * 4
    }



    /**
     * Every callback but onActivityDestroyed skips AdActivity and PlayCoreDialogWrapperActivity,
     * so currentActivity stays on the app's own activity while those screens are in front.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is AdActivity && activity !is PlayCoreDialogWrapperActivity) currentActivity =
            activity
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity && activity !is PlayCoreDialogWrapperActivity) currentActivity =
            activity
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity && activity !is PlayCoreDialogWrapperActivity) currentActivity =
            activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity && activity !is PlayCoreDialogWrapperActivity) currentActivity =
            activity
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity && activity !is PlayCoreDialogWrapperActivity) currentActivity =
            activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        if (activity !is AdActivity && activity !is PlayCoreDialogWrapperActivity) currentActivity =
            activity
    }

    /**
     * Clears the reference whichever activity is destroyed, including skipped ones; until another
     * callback sets it again, onStart finds no activity and shows nothing.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /**
     * Starts at 0, so the first cap check sees the whole epoch time as the gap and passes any cap.
     */
    var lastShownTime:Long = 0L
    /**
     * Fires once per process foregrounding through ProcessLifecycleOwner, not once per activity.
     * Nothing happens unless MiveVanFragment.isActive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (MiveVanFragment.isActive) {
            // All must hold: no app-open ad showing, a cached ad under 4 hours old, interstitials
            // not flagged, AdManager not showing, and the user not premium. The strict == false
            // means a null premiumStatus value also blocks the show.
            if (!isShowingAd && isAdAvailable() &&
                !InterstitialAdHelper.adsDisabled && !AdManager.isAdShowing && !(BillingManager.isPremium) && BillingManager.premiumStatus.value == false) {
                val currentItem: Long = Calendar.getInstance().getTimeInMillis()
                val diffInMilliSec: Long = currentItem - lastShownTime
                // Elapsed seconds are truncated, and the test below is strict: with a cap of 30, a
                // 30.9 s gap gives 30 and fails, while 31 s passes.
                val diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMilliSec).toInt()
                if (diffInSec > AdConfig2.adCapSeconds ) {
                    val connectivityManager =
                        application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: Network? = connectivityManager.activeNetwork
                    val capabilities: NetworkCapabilities? =
                        activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                    if (capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                        Log.i("ddasdsadsad", "showAdIfAvailable:${InterstitialAdHelper.adsDisabled} ")

                        val fullScreenContentCallback =
                            AdFullScreenCallback(this, AdCallbackLambda.booleanNoOp0)
                        // With no current activity, nothing is shown and isShowingAd stays false,
                        // but the return below still skips the fetch path.
                        currentActivity?.let {
                            isShowingAd = true
                            // The show runs in a new CoroutineScope on the main dispatcher, not
                            // tied to any lifecycle, after onStart has returned.
                            CoroutineScope(Dispatchers.Main).launch {
                                showAppOpenAd(
                                    this@AppOpenAdManager,
                                    fullScreenContentCallback

                                )
                            }

                        }
                        return
                    }
                }
            }
            // Reached when any show condition or the cap check failed, or when there was no
            // network.
            val currentItem: Long = Calendar.getInstance().getTimeInMillis()
            val diffInMilliSec: Long = currentItem - lastShownTime
            val diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMilliSec).toInt()
            // Fetches only when the cap has passed and no fresh ad is cached; otherwise it logs,
            // including when a valid ad is simply waiting.
            if (diffInSec > AdConfig2.adCapSeconds && !isAdAvailable()) {
                fetchAd(AdCallbackLambda.booleanNoOp1)
            } else {
                Log.i("app_open_ad_log", "Capping not completed: " )
            }
        }
    }
}
