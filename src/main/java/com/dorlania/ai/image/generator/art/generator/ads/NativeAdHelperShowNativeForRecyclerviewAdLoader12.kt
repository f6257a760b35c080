/*
 * Handles the native ad load for the sixth list slot, backed by NativeAdManager.listAdSixth. On
 * failure the slot is nulled and both container and layout are hidden. On success the loading text
 * is hidden, both views are shown and the slot's ad is rendered with click tracking off. It
 * reports to no callback and resets no loading flag, and the slot keeps its ad afterwards.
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

internal class NativeAdHelperShowNativeForRecyclerviewAdLoader12(
    private val container: FrameLayout,
    private val layout: ConstraintLayout,
    private val helper: NativeAdManager,
    private val adUnitId: String,
    private val adStyle: Int,
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        NativeAdManager.listAdSixth = null
        container.isVisible = false
        layout.isVisible = false
        Log.i(
            "native_ad_log", "onAdFailedToLoad list-----------> 6: ${adError.message} \n ${adError.code}"
        )

    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_ad_log", "onAdLoaded: List-----------> 6")
        // The ?. skips the label when findViewById returns null for this layout.
        layout.findViewById<TextView?>(R.id.tv_loading_ad)?.isVisible = false
        layout.isVisible = true
        container.isVisible = true
        helper.populateAdView(NativeAdManager.listAdSixth, container, adUnitId, adStyle, false)

    }
}
