/*
 * Logs an interstitial ad's paid revenue through AppFlyer.logAdRevenue, sending the device
 * country, a string resource picked by value, the amount in currency units and the mediation
 * adapter class name.
 */
package app.interstitial

import android.app.Activity
import app.ads.InterstitialAdHelper
import app.appsflyer.AppFlyer
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import java.util.Currency
import java.util.Locale

/**
 * The interstitial's paid-event listener. The player-event and side-sheet branches of the merged
 * class stand in InterstitialPaidListener.library.kt, which the build leaves out.
 */
class InterstitialPaidListener(
    val target: Any?,
    val value: Int,
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // A null or non-Activity target makes this cast throw.
        val activity = target as Activity
        // Converts micros to units, for example 2,500,000 becomes 2.5.
        val mcValue: Double = adValue.valueMicros.toDouble() / 1_000_000.0
        val currency: Currency = Currency.getInstance(adValue.currencyCode)
        // Null when no interstitial or response info is held, in which case an empty channel is
        // logged.
        val adsChannel = InterstitialAdHelper.interstitialAd
            ?.responseInfo
            ?.mediationAdapterClassName

        AppFlyer.logAdRevenue(
            Locale.getDefault().country,
            activity.getString(value),
            "Interstitial",
            "",
            currency,
            mcValue,
            adsChannel ?: ""
        )
    }
}
