/*
 * Reacts to the full-screen lifecycle of an app open ad on behalf of AppOpenAdManager. When the ad
 * shows, it marks the manager as showing, logs analytics and covers the current activity with a
 * full-screen black dialog. When the ad is dismissed, it removes that dialog, clears the stored
 * ad, records the time, fetches the next ad and schedules a follow-up task. The impression
 * callback reports to the listener and to AppsFlyer. Every handler branches on mode, and
 * exceptions in the show and dismiss handlers are caught and ignored.
 */
package app.ads

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.appsflyer.AppFlyer
import app.mivevan.actions.TaskRunner
import com.dorlania.ai.image.generator.art.generator.R
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import java.util.Calendar

/**
 * Drives an app open ad for AppOpenAdManager. The mediation branch (mode 1) stands in
 * AdFullScreenCallback.library.kt, which the build leaves out.
 */
class AdFullScreenCallback : FullScreenContentCallback {
    /**
     * The constructor sets this to 0, which sends each override to its AppOpenAdManager branch;
     * target and listener are typed Any and cast back inside that branch.
     */
    val mode : Int
    val target: Any
    val listener: Any

    constructor(target: AppOpenAdManager, listener: AdCallbackLambda) : super() {
        mode = 0
        this.target = target
        this.listener = listener
    }

    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            0 -> (target as AppOpenAdManager).let {
                try {
                    // Onboarding-onwards analytics fire only from the third app start on: an
                    // appStartCount of 3 logs the event and 2 does not.
                    if (it.my_preferences.appStartCount > 2) {
                        Firebase.analytics.logEvent("ob_onwards_splash_app_open_ad_closed", Bundle())
                        Log.i("current_post_analytic", "ob_onwards_splash_app_open_ad_closed")
                    }
                    // Closes the black cover dialog created in onAdShowedFullScreenContent.
                    it.loadingDialog?.dismiss()
                } catch (e: java.lang.Exception) {
                }
                Log.i("app_open_ad_log", "Dissmissed app open: ")
                // The shown ad is cleared from the shared slot and the dismissal time is recorded
                // before the next fetch starts.
                AppOpenAdManager.appOpenAd = null
                it.lastShownTime = Calendar.getInstance().timeInMillis
                // booleanNoOp2 only type-checks the Boolean it receives, so the fetch result is
                // not acted on here.
                it.fetchAd(AdCallbackLambda.booleanNoOp2)


                // TaskRunner(1) runs on the main thread 500 milliseconds after dismissal.
                val handler = Handler(Looper.getMainLooper())
                TaskRunner(1).let { handler.postDelayed(it, 500) }

            }

        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (mode) {
            // In mode 0 a failed show does nothing here, leaving isShowingAd and the stored ad as
            // they were.
            0 -> {
            }

            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdImpression() {
        when (mode) {
            0 -> {
                super.onAdImpression()
                (listener as AdCallbackLambda)(true)
                (target as AppOpenAdManager).let {
                    // The AppsFlyer impression event is sent only when AppFlyer.appInstance is
                    // non-null; otherwise nothing is logged.
                    if (AppFlyer.appInstance != null) {
                        AppFlyer.appInstance?.logEvent(
                            it.application.applicationContext,
                            "app_open_ad_impression",
                            null,
                            // the delivery result is not acted on
                            object : AppsFlyerRequestListener {
                                override fun onSuccess() {
                                }

                                override fun onError(code: Int, message: String) {
                                }
                            }
                        )
                    }
                }
            }

            else -> super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (mode) {
            0 -> (target as AppOpenAdManager).let {
                try {
                    Firebase.analytics.logEvent("app_open_ad_shown", null)
                    Log.i("current_post_analytic", "app_open_ad_shown")
                    if (it.my_preferences.appStartCount > 2) {
                        Firebase.analytics.logEvent("ob_onwards_splash_app_open_ad_dislplay", Bundle())
                        Log.i("current_post_analytic", "ob_onwards_splash_app_open_ad_dislplay")
                    }
                    // The flag is set before the cover is built, so it stays set even if building
                    // the view or dialog throws and the exception is swallowed.
                    AppOpenAdManager.isShowingAd = true
                    // A black view with width and height of -1, which means MATCH_PARENT in
                    // LayoutParams, and an elevation of 50.
                    it.contentView = View(it.currentActivity)
                    val params = WindowManager.LayoutParams()
                    params.width = -1
                    params.height = -1
                    it.contentView?.let { vv ->
                        ViewCompat.setElevation(vv, 50f)
                        vv.setElevation(50f)
                        vv.setLayoutParams(params)
                        vv.setBackgroundColor(Color.BLACK)
                        vv.invalidate()
                    }

                    // The dialog needs a non-null currentActivity; when there is none,
                    // loadingDialog stays null and nothing is shown.
                    it.loadingDialog = it.currentActivity?.run { Dialog(this) }
                    it.loadingDialog?.let { dialog ->
                        dialog.setContentView(R.layout.black_layout)
                        // Both -1 values mean MATCH_PARENT, so the dialog fills its window.
                        dialog.window?.setLayout(
                            -1,
                            -1
                        )
                        dialog.window?.setBackgroundDrawable(
                            it.currentActivity?.run {
                                ContextCompat.getDrawable(this, R.drawable.black_view)
                            })
                        // The dialog stays up until onAdDismissedFullScreenContent dismisses it.
                        dialog.show()
                        Log.i("app_open_ad_log", "onAdShowedFullScreenContent: ")
                    }
                } catch (e: java.lang.Exception) {
                }
            }

        }
    }

}
