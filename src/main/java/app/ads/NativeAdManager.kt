/*
 * Companion fields hold the ads and busy flags for every instance, so a slot filled through one
 * manager is visible to all. loadNativeAd pairs a NativeAdListener mode with a helper AdListener
 * for the slot in use; showNativeInContainer reuses preloadedAd when present and falls back to
 * loadNativeAd; loadAd only fills the preload path; populateAdView is the step that puts an ad on
 * screen. Every entry point checks premium status through a new MyPreferences.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dorlania.ai.image.generator.art.generator.R
import app.mivevan.actions.NativeAdLambda
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperLoadPreLoadNativeAdLoader2
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeAdLoader2
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeAdLoader4
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeForRecyclerviewAdLoader10
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeForRecyclerviewAdLoader12
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeForRecyclerviewAdLoader14
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeForRecyclerviewAdLoader2
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeForRecyclerviewAdLoader4
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeForRecyclerviewAdLoader6
import com.dorlania.ai.image.generator.art.generator.ads.NativeAdHelperShowNativeForRecyclerviewAdLoader8
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import config.AdConfig2

/**
 * Loads AdMob native ads into a container. The ads live in shared slots: one for each of the two
 * screen loads that may run at once, one for each of the seven list positions, and the preloaded
 * one. The load listener (NativeAdListener) fills a slot; the AdListener shows it or hides the
 * container when the load fails.
 */
class NativeAdManager(val context: Context) {

    companion object {
        var nativeAd: NativeAd? = null
        var preloadedAd: NativeAd? = null
        var shownAd: NativeAd? = null
        var mainAd: NativeAd? = null
        var listAdFirst: NativeAd? = null
        var listAdSecond: NativeAd? = null
        var listAdThird: NativeAd? = null
        var listAdFourth: NativeAd? = null
        var listAdFifth: NativeAd? = null
        var listAdSixth: NativeAd? = null
        var listAdSeventh: NativeAd? = null
        /**
         * mainAdLoading decides between the two screen slots in loadNativeAd: false takes the
         * first slot and sets the flag, true sends the request to the second.
         */
        var mainAdLoading = false
        var secondaryAdLoading = false
        /**
         * preloadAdLoading makes loadAd drop a second preload while one is pending.
         */
        var preloadAdLoading = false

        /**
         * Each list ad is destroyed before its slot is nulled, so no slot keeps pointing at a
         * destroyed ad; empty slots are skipped.
         */
        fun destroyListAds() {
            listOf(listAdFirst, listAdSecond, listAdThird, listAdFourth, listAdFifth, listAdSixth, listAdSeventh)
                .forEach { it?.destroy() }
            listAdFirst = null; listAdSecond = null; listAdThird = null; listAdFourth = null
            listAdFifth = null; listAdSixth = null; listAdSeventh = null
        }
    }

    /**
     * Nothing loads when the placement is off or the user is premium: the container is hidden.
     * List loads (isList) take the slot of their list position (4, 11, ... 46); other loads take
     * the first of the two screen slots, or the second while the first is loading.
     */
    fun loadNativeAd(
        containerLayout: ConstraintLayout,
        placeholder: FrameLayout,
        showAd: Boolean,
        unitId: String,
        height: Int,
        requestName: String,
        position: Int = -1,
        isList: Boolean = false,
        isForLanguage: Boolean = false,
        onAdResult: (Boolean) -> Unit = {},
    ) {
        // Premium status is read anew on each call, so a change applies from the next load.
        if (!showAd || MyPreferences(context).isPremiumUser) {
            containerLayout.isVisible = false
            return
        }
        Log.i("native_ad_log", "load native: $requestName with id: $unitId")
        // unitId is the only value the AdLoader itself gets; height goes only to the helper
        // listener.
        val builder = AdLoader.Builder(context, unitId)
        val listener: AdListener = if (isList) {
            // Example: position 18 gives mode 11 with the third list helper; any position outside
            // 4 to 39 in steps of 7, including the default -1, takes mode 15.
            val (mode, slotListener) = when (position) {
                4 -> 0 to NativeAdHelperShowNativeForRecyclerviewAdLoader2(placeholder, containerLayout, this, requestName, height)
                11 -> 10 to NativeAdHelperShowNativeForRecyclerviewAdLoader4(placeholder, containerLayout, this, requestName, height)
                18 -> 11 to NativeAdHelperShowNativeForRecyclerviewAdLoader6(placeholder, containerLayout, this, requestName, height)
                25 -> 12 to NativeAdHelperShowNativeForRecyclerviewAdLoader8(placeholder, containerLayout, this, requestName, height)
                32 -> 13 to NativeAdHelperShowNativeForRecyclerviewAdLoader10(placeholder, containerLayout, this, requestName, height)
                39 -> 14 to NativeAdHelperShowNativeForRecyclerviewAdLoader12(placeholder, containerLayout, this, requestName, height)
                else -> 15 to NativeAdHelperShowNativeForRecyclerviewAdLoader14(placeholder, containerLayout, this, requestName, height)
            }
            builder.forNativeAd(NativeAdListener(requestName, mode))
            slotListener
        } else if (!mainAdLoading) {
            mainAdLoading = true
            builder.forNativeAd(NativeAdListener(requestName, 16))
            NativeAdHelperShowNativeAdLoader2(containerLayout, onAdResult, placeholder, this, requestName, height, isForLanguage)
        } else {
            // While the first screen slot is busy, a third overlapping load also lands here and
            // shares mode 17 with the second.
            secondaryAdLoading = true
            builder.forNativeAd(NativeAdListener(requestName, 17))
            NativeAdHelperShowNativeAdLoader4(containerLayout, onAdResult, placeholder, this, requestName, height, isForLanguage)
        }
        builder.withAdListener(listener).build().loadAd(AdRequest.Builder().build())
    }

    /** Preloads one ad into preloadedAd for a later screen, unless [enabled] is off, one is loading or the user is premium. */
    fun loadAd(requestName: String, enabled: Boolean, callback: (NativeAd?) -> Unit) {
        if (!enabled || preloadAdLoading || MyPreferences(context).isPremiumUser) return
        preloadAdLoading = true
        Log.i("native_ad_log", "preload native: $requestName")
        // The preload always uses AdConfig2.nativeAdId; the loaded ad goes to
        // NativeAdLambda.NATIVE_AD_SETTER and callback is handed to the helper listener.
        AdLoader.Builder(context, AdConfig2.nativeAdId)
            .forNativeAd { NativeAdLambda.NATIVE_AD_SETTER(it) }
            .withAdListener(NativeAdHelperLoadPreLoadNativeAdLoader2(AdConfig2.nativeAdId, callback))
            .build().loadAd(AdRequest.Builder().build())
    }

    /** Shows the preloaded ad in the container when there is one, else loads one for it. */
    fun showNativeInContainer(
        containerLayout: ConstraintLayout,
        placeholder: FrameLayout,
        showAd: Boolean,
        unitId: String,
        height: Int,
        requestName: String,
        exit: (Boolean) -> Unit = {},
    ) {
        // The fallback covers three cases, no preloaded ad, showAd off or premium, and
        // loadNativeAd hides the container for the last two.
        val ad = preloadedAd
        if (ad == null || !showAd || MyPreferences(context).isPremiumUser) {
            return loadNativeAd(containerLayout, placeholder, showAd, unitId, height, requestName, onAdResult = exit)
        }
        // The preloaded ad is shown at the height passed as adStyle and stays in preloadedAd, so
        // later calls show the same ad again.
        populateAdView(ad, placeholder, unitId, height, false)
        containerLayout.isVisible = true
        // exit(true) runs only on this path; on the fallback, exit goes to loadNativeAd as
        // onAdResult.
        exit(true)
    }

    /**
     * Shows a loaded ad in the container at the asked height (dp); a null ad shows nothing.
     */
    fun populateAdView(ad: NativeAd?, container: FrameLayout, adUnitId: String, adStyle: Int, trackClicks: Boolean) {
        if (ad == null) return
        val adView = LayoutInflater.from(context).inflate(R.layout.native_ad_view, container, false) as NativeAdView
        // The height is in dp and scaled by density: 250 at density 2.75 gives 687.5, truncated to
        // 687 px.
        adView.minimumHeight = (adStyle * context.resources.displayMetrics.density).toInt()
        val headline = adView.findViewById<TextView>(R.id.ad_headline)
        headline?.text = ad.headline
        adView.headlineView = headline
        // The headline view is registered before setNativeAd binds the ad, and removeAllViews then
        // drops any earlier ad view so the container holds only this one.
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView)
    }
}
