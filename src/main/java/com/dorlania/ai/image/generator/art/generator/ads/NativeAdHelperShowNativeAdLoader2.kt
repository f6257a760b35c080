/*
 * Handles a native ad load for a visible main slot. On failure it hides the layout and reports
 * false. On success it hides the loading text, shows the layout and container, renders
 * NativeAdManager.shownAd into the container, clears that field and reports true.
 * NativeAdManager.mainAdLoading is reset only after the callback has run.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ads.NativeAdManager
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class NativeAdHelperShowNativeAdLoader2(
    private val layout: ConstraintLayout,
    private val callback: (Boolean) -> Unit,
    private val container: FrameLayout,
    private val helper: NativeAdManager,
    private val adUnitId: String,
    private val adStyle: Int,
    private val trackClicks: Boolean,
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        layout.isVisible = false
        Log.i(
            "native_ad_log", "onAdFailedToLoad: Message-> ${adError.message}\nCode-> ${adError.code}"
        )
        callback(false)
        NativeAdManager.mainAdLoading = false
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_ad_log", "onAdLoaded: ")
        // findViewById may return null for this layout, and the ?. then skips hiding the label.
        layout.findViewById<TextView?>(R.id.tv_loading_ad)?.isVisible = false
        layout.isVisible = true
        container.isVisible = true
        helper.populateAdView(NativeAdManager.shownAd, container, adUnitId, adStyle, trackClicks)
        // Cleared only after populateAdView has used it; clearing it earlier would hand null to
        // the renderer.
        NativeAdManager.shownAd = null
        callback(true)
        NativeAdManager.mainAdLoading = false
    }
}
