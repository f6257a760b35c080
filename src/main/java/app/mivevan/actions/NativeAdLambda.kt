/*
 * Callbacks for native ad loading. Kind 0 stores the ad in NativeAdManager.preloadedAd. Kinds 1
 * and 2 only cast the argument to Boolean and keep nothing.
 */
package app.mivevan.actions

import app.ads.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLambda(private val kind: Int) : (Any?) -> Unit {
    companion object {
        val NATIVE_AD_SETTER = NativeAdLambda(0)
        val BOOL_IGNORE_1 = NativeAdLambda(1)
        val BOOL_IGNORE_2 = NativeAdLambda(2)
    }
    override fun invoke(p1: Any?) { when (kind) {
        // A non-NativeAd argument throws ClassCastException.
        0 -> NativeAdManager.preloadedAd = p1 as NativeAd
        1 -> p1 as Boolean
        else -> p1 as Boolean
    } }
}
