/*
 * Handles a native ad load for a secondary slot. On failure the layout is hidden and the callback
 * gets false. On success the loading text is hidden, the layout and container are shown,
 * NativeAdManager.mainAd is rendered and then cleared, and the callback gets true. In both cases
 * NativeAdManager.secondaryAdLoading is reset after the callback. Clicks go to Firebase Analytics
 * only when trackClicks is set.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import android.annotation.SuppressLint
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ads.NativeAdManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class NativeAdHelperShowNativeAdLoader4(
    private val layout: ConstraintLayout,
    private val callback: (Boolean) -> Unit,
    private val container: FrameLayout,
    private val helper: NativeAdManager,
    private val adUnitId: String,
    private val adStyle: Int,
    private val trackClicks: Boolean,
) : AdListener() {


    @SuppressLint("InvalidAnalyticsName")
    override fun onAdClicked() {
        super.onAdClicked()
        // Click events are logged only when trackClicks is true, and the same flag is passed on to
        // populateAdView.
        if (trackClicks)
            Firebase.analytics.logEvent("fob_lanugage_native_ad_clicked ", null)

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        layout.isVisible = false
        Log.i(
            "native_ad_log", "onAdFailedToLoad: Message-> ${adError.message}\nCode-> ${adError.code}"
        )

        callback(false)
        NativeAdManager.secondaryAdLoading = false
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_ad_log", "onAdLoaded: ")
        layout.findViewById<TextView?>(R.id.tv_loading_ad)?.isVisible = false
        layout.isVisible = true
        container.isVisible = true
        // The ad is read from the shared mainAd field, so that field must be set before this
        // success callback fires.
        helper.populateAdView(NativeAdManager.mainAd, container, adUnitId, adStyle, trackClicks)
        NativeAdManager.mainAd = null
        callback(true)
        NativeAdManager.secondaryAdLoading = false
    }
}
