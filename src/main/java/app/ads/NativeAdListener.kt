/*
 * Stores freshly loaded native ads into NativeAdManager slots and reports their paid events as
 * revenue through AppFlyer.logAdRevenue. A load listener's mode picks the slot, then attaches a
 * new instance as paid listener with a second mode code that names the same slot. On a paid event
 * that instance reads the slot again, converts micros to currency units and logs the country, ad
 * id, currency and mediation adapter.
 */
package app.ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import app.appsflyer.AppFlyer
import java.util.Currency
import java.util.Locale

/**
 * One class serves two roles: load listener and paid listener. The meaning of mode depends on the
 * role. The task-continuation branch stands in NativeAdListener.library.kt, which the build leaves
 * out.
 */
class NativeAdListener(
    val adId: String,
    val mode: Int,
) : NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {

    /**
     * nativeAd may be null; the slot is then cleared and no paid listener is attached.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        // Assigning ad based on mode; the paid listener gets the mode that reads the same slot
        val paidMode = when (mode) {
            // Load codes and paid codes are separate numbering schemes: load mode 0 fills
            // listAdFirst, but its paid code is 1.
            0 -> {
                NativeAdManager.listAdFirst = nativeAd
                1
            }
            10 -> {
                NativeAdManager.listAdSecond = nativeAd
                5
            }
            11 -> {
                NativeAdManager.listAdThird = nativeAd
                2
            }
            // Example: load mode 12 stores into listAdFourth and yields paid mode 4, whose branch
            // in onPaidEvent reads listAdFourth.
            12 -> {
                NativeAdManager.listAdFourth = nativeAd
                4
            }
            13 -> {
                NativeAdManager.listAdFifth = nativeAd
                8
            }
            14 -> {
                NativeAdManager.listAdSixth = nativeAd
                7
            }
            15 -> {
                NativeAdManager.listAdSeventh = nativeAd
                6
            }
            16 -> {
                NativeAdManager.shownAd = nativeAd
                9
            }
            else -> {
                // Any load mode outside 0 and 10..16, including 1..9, lands in mainAd with paid
                // mode 3.
                NativeAdManager.mainAd = nativeAd
                3
            }
        }
        // Passes adId through so the revenue is logged under the same unit id.
        nativeAd?.setOnPaidEventListener(NativeAdListener(adId, paidMode))
    }

    /**
     * The slot is read when the event fires, not when the listener was attached. If the slot has
     * been replaced, the adapter name comes from the newer ad; if it is null, the name is empty.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (mode) {
            // Example: valueMicros 1_250_000 becomes 1.25 after dividing by one million.
            // Currency.getInstance throws on a code it does not recognise.
            1 -> NativeAdManager.listAdFirst.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            5 -> NativeAdManager.listAdSecond.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            8 -> NativeAdManager.listAdFifth.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            7 -> NativeAdManager.listAdSixth.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            6 -> NativeAdManager.listAdSeventh.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            4 -> NativeAdManager.listAdFourth.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            2 -> NativeAdManager.listAdThird.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            3 -> NativeAdManager.mainAd.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            // Paid mode 9 belongs to shownAd, which load mode 16 sets. Any other paid mode,
            // including 0 and 10..16, falls to the last branch. That branch reads preloadedAd, a
            // slot this listener never fills, and is the only one tagged PreloadNative.
            9 -> NativeAdManager.shownAd.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            else -> NativeAdManager.preloadedAd.let { ad ->
                AppFlyer.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "PreloadNative",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }
        }
    }
}
