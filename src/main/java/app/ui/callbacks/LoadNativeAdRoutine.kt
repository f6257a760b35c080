/*
 * Waits 800 ms and then fills the fragment's ad item according to the configured ad type. Type 0
 * only logs. Type 3 loads a rectangle banner through NativeAdViewBinder. Any other type shows a
 * native ad through NativeAdManager.
 */
package app.ui.callbacks

import android.util.Log
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import config.AdConfig2
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LoadNativeAdRoutine(val instance: BottomSheetFragment, val cachedAdItem: AdItemBinding) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(800)
        // Stops quietly when the fragment has no activity by the time the delay ends.
        val activity = instance.activity ?: return
        val adItem = cachedAdItem
        val flag = AdConfig2.generateAdType
        if (flag == 0) {
            Log.i("ads_log_ad_type", "generate ad off")
        } else {
            // These casts throw if the binding's views are not a FrameLayout and a
            // ConstraintLayout.
            val container = adItem.adsContainer as FrameLayout
            val rootView = adItem.nativeContainer as ConstraintLayout
            if (flag == 3) {
                val manager = NativeAdViewBinder(activity)
                manager.loadRectBanner(container, rootView)
            } else {
                val adManager = NativeAdManager(activity)
                val adSetting: String = AdConfig2.nativeAdSetting
                // Type 1 gives 120. Any other type on this path, for example 2, gives 250.
                val minimumDuration = if (AdConfig2.generateAdType == 1) 120 else 250
                val adKey = instance.getString(R.string.native_inner)
                // The preloaded native ad is shown when there is one, else one is loaded.
                adManager.showNativeInContainer(rootView, container, true, adSetting, minimumDuration, adKey)
            }
        }
    }
}
