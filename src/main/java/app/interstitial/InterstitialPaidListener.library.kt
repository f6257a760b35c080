package app.interstitial

import A0.j_2
import D0.b0_2
import android.app.Activity
import android.view.View
import app.ads.InterstitialAdHelper
import app.analytics.AnalyticsReporter
import b0.o_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.material.sidesheet.SideSheetBehavior
import x0.B_2
import x0.u_2
import java.util.Currency
import java.util.Locale

/**
 * The player-event and side-sheet branches of app.interstitial.InterstitialPaidListener, moved here
 * unchanged with the whole class; the paid-event listener stands in InterstitialPaidListener.kt.
 * This file stays out of the build.
 */
/** Shared callback object; [kind] selects which player event [invoke] dispatches. */
class InterstitialPaidListener(
    val target: Any?,
    val value: Int,
    val kind: Int,
) : j_2<B_2>, OnPaidEventListener, o_2 {

    /**
     * Kind 0 requires a b0_2 target; every other kind casts target to u_2.
     */
    override fun invoke(listener: B_2) {
        when (kind) {
            0 -> listener.onTimelineChanged((target as b0_2).a, value)
            else -> listener.onMediaItemTransition(target as u_2, value)
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        // Only valid when this listener was built with an Activity target and a string resource id
        // in value; otherwise the cast throws ClassCastException.
        val activity = target as Activity
        // Micros to currency units, so 1_500_000 micros reports as 1.5.
        val mcValue: Double = adValue.valueMicros.toDouble() / 1_000_000.0
        // Throws IllegalArgumentException if the code is not a valid ISO 4217 currency code.
        val currency: Currency = Currency.getInstance(adValue.currencyCode)
        // Null when no interstitial ad is held, reported as an empty channel.
        val adsChannel = InterstitialAdHelper.ad
            ?.responseInfo
            ?.mediationAdapterClassName

        AnalyticsReporter.report(
            country = Locale.getDefault().country,
            adsMessage = activity.getString(value),
            adsPlacement = "Interstitial",
            adsPlacementId = "",
            currency = currency,
            mcValue = mcValue,
            adsChannel = adsChannel ?: ""
        )
    }

    override fun s(view: View): Boolean {
        (target as SideSheetBehavior<*>).v(value)
        return true
    }
}
