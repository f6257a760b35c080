/*
 * Implements a one-argument callback whose behaviour depends on caseIndex: indexes 0 to 4 only
 * cast the argument to Boolean, and every other index casts it to NativeAd and stores it in
 * NativeAdManager.nativeAd. The companion holds shared instances for indexes 0 to 6.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd

class AdCallbackLambda(val caseIndex: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit {
        when (caseIndex) {
            // A cast to Boolean throws ClassCastException for any other type and fails on null, so
            // these cases only check the argument's type.
            0    -> p1 as Boolean
            1    -> p1 as Boolean
            2    -> p1 as Boolean
            3    -> p1 as Boolean
            4    -> p1 as Boolean
            // The else branch handles index 6 and any index outside 0 to 5, including negative
            // ones, the same way as index 5.
            5 -> NativeAdManager.nativeAd = p1 as NativeAd
            else -> NativeAdManager.nativeAd = p1 as NativeAd
        }
    }

    companion object {
        val booleanNoOp0 = AdCallbackLambda(0)
        val booleanNoOp1 = AdCallbackLambda(1)
        val booleanNoOp2 = AdCallbackLambda(2)
        val booleanNoOp3 = AdCallbackLambda(3)
        val booleanNoOp4 = AdCallbackLambda(4)
        val nativeAdSetter5 = AdCallbackLambda(5)
        val nativeAdSetter6 = AdCallbackLambda(6)
    }
}
