/*
 * Manages AdMob app-open ads for the whole process. In init it registers for activity callbacks,
 * so it can track the current non-ad activity, and for process lifecycle events. On each process
 * ON_START it shows the cached ad on that activity if every gate passes, and otherwise calls
 * loadAd. The shared state is appOpenAd and adLoadTime, which FetchCallback writes after a
 * successful load and isAdAvailable reads to judge freshness.
 */
package com.obbetor.aigenerator.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.MyApp
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.obbetor.aigenerator.utils.RemoteConfig
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import fullscreen.FullScreenAdState
import fullscreen.FullScreenCallback

import kotlin.time.Duration.Companion.hours
import kotlin.time.DurationUnit

import overlay.OverlayAdState

import prefs.AppPrefs

class AppOpenManager(myApplication: MyApp, val sp: AppPrefs) :
    LifecycleObserver, Application.ActivityLifecycleCallbacks {
    val app = myApplication
    /**
     * Written by FetchCallback on a successful load, together with adLoadTime.
     */
    var appOpenAd: AppOpenAd? = null
    var fetchCallback: FetchCallback? = null
    var currentActivity: Activity? = null
    /**
     * Epoch milliseconds of the last successful load, compared with the current time in
     * isAdAvailable.
     */
    var adLoadTime: Long = 0


    /**
     * While this is 0, the elapsed time computed in onStart equals the full epoch time, so the
     * capping check passes.
     */
    var lastShowTime: Long = 0
    var view: View? = null
    var dialog: Dialog? = null

    /**
     * Registering here means callbacks start as soon as the manager is constructed, with no
     * separate start call.
     */
    init {
        this.app.registerActivityLifecycleCallbacks(this)
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Starts a load only when app-open ads are enabled, the remote strategy is 1, the user is not
     * premium, a Wi-Fi, cellular or Ethernet network is active and no fresh ad is cached.
     */
    fun loadAd() {
        if (MainActivity.isAppOpenEnabled.not()) return
        if (RemoteConfig.app_open_show_strategy != 1) return

        // Premium status comes from the "app_data" preferences file and defaults to not premium
        // when the key is missing.
        if (sp.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getBoolean("premium_user", false)
        ) return

        val cm = app.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        if (cm == null || capabilities == null || !(capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) return

        if (isAdAvailable()) {
            return
        }

        // A new callback is made for each request; its onAdLoaded stores the ad and the load time
        // back on this manager.
        fetchCallback = FetchCallback(this)
        try {
            val request = AdRequest.Builder().build()
            val adId = app.getString(R.string.app_open_id)
            AppOpenAd.load(app, adId, request, fetchCallback!!)
        } catch (e: java.lang.Exception) {
            Log.i("app_open_ad_log", "fetchAd: $e", e)
        }
    }


    fun isAdAvailable(): Boolean {
        if (appOpenAd == null) return false
        // Example: an ad loaded 3 h 59 min ago is available; at exactly 14,400,000 ms it is not,
        // because the comparison is strict.
        val dateDifference: Long = Date().time - adLoadTime
        var returnBool = false
        // a loaded ad is kept for four hours
        if (dateDifference < 1.hours.toLong(DurationUnit.MILLISECONDS) * 4) {
            returnBool = true
        }
        return returnBool
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Log.d("app_open_ad_log", "onActivityCreated: ")
    }

    override fun onActivityStarted(activity: Activity) {
        // Ad activities are skipped so currentActivity keeps pointing at an app screen that can
        // host the ad.
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared when any activity is destroyed, including an AdActivity or one other than the
        // current one; until another activity starts, onStart shows nothing.
        currentActivity = null
    }

    /**
     * Runs when the process comes to the foreground, not for each activity. It bails out while an
     * overlay or full-screen ad is showing or pending, or when no usable network exists.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (MainActivity.isAppOpenEnabled && MainActivity.isAppOpenEnabled) {
            if (RemoteConfig.app_open_show_strategy != 1) return
            if (OverlayAdState.isShowing) return
            if (FullScreenAdState.isShowing) return
            if (FullScreenAdState.isPending) return

            val cm = app.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
            if (cm == null || capabilities == null || !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) return
            Log.d("app_open_ad_log", "is ad available ${isAdAvailable()}")

            // Example: a lastShowTime 60,000 ms before now gives 60 seconds, so the ad shows only
            // if capping_delay_value is below 60.
            val timeLastShowAd = Calendar.getInstance().timeInMillis - lastShowTime
            val timeLastShowAdInSecond = TimeUnit.MILLISECONDS.toSeconds(timeLastShowAd).toInt()

            if (!isShowingAd && isAdAvailable() && timeLastShowAdInSecond > RemoteConfig.capping_delay_value) {
                Log.d("app_open_ad_log", "Will show ad.")
                val fullScreenContentCallback: FullScreenContentCallback =
                    FullScreenCallback(this)
                // The callback is attached before show so that full-screen events for this ad
                // reach the manager.
                appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                currentActivity?.let {
                    appOpenAd?.show(it)
                }
            } else {
                Log.d("app_open_ad_log", "Can not show ad.")
                // Reached when blocked by isShowingAd, a stale or missing ad, or capping; loadAd
                // itself returns early if a fresh ad is already cached.
                loadAd()
            }
        }

    }


    /**
     * isShowingAd is shared across instances; this file only reads it.
     */
    companion object {
        var isShowingAd = false
    }
}
