/*
 * Sets the visibility of a banner ad's frame and its container from the ad's load events. It
 * releases the shared NativeAdViewBinder.isLoading flag once a load ends, whether the load
 * succeeded or failed.
 */
package com.dorlania.ai.image.generator.art.generator.ads

import android.util.Log
import android.widget.FrameLayout
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.NativeAdViewBinder
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.Logger2

class BannerAdListener(
    private val helper: NativeAdViewBinder,
    private val adFrame: FrameLayout,
    private val container: ConstraintLayout
) : AdListener() {

    override fun onAdClosed() {
        super.onAdClosed()
        Log.i("rect_banner_ad_log", "onAdClosed: rect_banner")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        // Both views are hidden on failure so that no empty ad space stays on screen.
        container.visibility = View.GONE
        adFrame.visibility = View.GONE
        // Cleared on both outcomes so that a later load is not blocked.
        NativeAdViewBinder.isLoading = false
        Logger2.log(
            "onAdFailedToLoad: rect_banner:----> ",
            adError.message,
            "rect_banner_ad_log"
        )
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // Drops the helper's reference to the ad view once an impression is recorded.
        helper.adView = null
        Log.i("rect_banner_ad_log", "onAdImpression: rect_banner")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // The loading label may be absent from the container, which is why the lookup result is
        // treated as nullable.
        val text = container.findViewById<TextView>(R.id.tv_loading_ad)
        text?.visibility = View.GONE
        container.visibility = View.VISIBLE
        adFrame.visibility = View.VISIBLE
        NativeAdViewBinder.isLoading = false
        Log.i("rect_banner_ad_log", "onAdLoaded: rect_banner")
    }

    override fun onAdOpened() {
        super.onAdOpened()
        Log.i("rect_banner_ad_log", "onAdOpened: rect_banner")
    }
}
