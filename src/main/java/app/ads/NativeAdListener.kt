package app.ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.r_2
import com.google.firebase.messaging.u_2
import app.appsflyer.AnalyticsReporter
import java.util.Currency
import java.util.Locale

/**
 * One class serves three roles: load listener, paid listener and task continuation. The meaning of
 * mode depends on the role.
 */
class NativeAdListener(
    val adId: String,
    val mode: Int,
) : NativeAd.OnNativeAdLoadedListener, OnPaidEventListener, SuccessContinuation<Any, Any> {

    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        // Assigning ad based on mode; the paid listener gets the mode that reads the same slot
        val paidMode = when (mode) {
            0 -> {
                NativeAdStore.listAdFirst = nativeAd
                1
            }
            10 -> {
                NativeAdStore.listAdSecond = nativeAd
                5
            }
            11 -> {
                NativeAdStore.listAdThird = nativeAd
                2
            }
            12 -> {
                NativeAdStore.listAdFourth = nativeAd
                4
            }
            13 -> {
                NativeAdStore.listAdFifth = nativeAd
                8
            }
            14 -> {
                NativeAdStore.listAdSixth = nativeAd
                7
            }
            15 -> {
                NativeAdStore.listAdSeventh = nativeAd
                6
            }
            16 -> {
                NativeAdStore.shownAd = nativeAd
                9
            }
            else -> {
                NativeAdStore.mainAd = nativeAd
                3
            }
        }
        // A null ad still clears its slot, and no paid listener is attached. The paid listener is
        // a new instance carrying the mapped mode.
        nativeAd?.setOnPaidEventListener(NativeAdListener(adId, paidMode))
    }

    /**
     * Micros convert to whole units: 2,500,000 becomes 2.5. Currency.getInstance throws
     * IllegalArgumentException on an unrecognised code.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (mode) {
            // The slot is read at payment time. If it was replaced meanwhile, the adapter name
            // comes from the newer ad, or is empty when null.
            1 -> NativeAdStore.listAdFirst.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            5 -> NativeAdStore.listAdSecond.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            8 -> NativeAdStore.listAdFifth.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            7 -> NativeAdStore.listAdSixth.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            6 -> NativeAdStore.listAdSeventh.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            4 -> NativeAdStore.listAdFourth.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            2 -> NativeAdStore.listAdThird.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            3 -> NativeAdStore.mainAd.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            9 -> NativeAdStore.shownAd.let { ad ->
                AnalyticsReporter.logAdRevenue(
                    Locale.getDefault().country,
                    adId,
                    "Native",
                    "",
                    Currency.getInstance(adValue.currencyCode),
                    adValue.valueMicros.toDouble() / 1000000.0,
                    ad?.responseInfo?.mediationAdapterClassName ?: ""
                )
            }

            else -> NativeAdStore.preloadedAd.let { ad ->
                AnalyticsReporter.logAdRevenue(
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

    /**
     * A result that is not a u_2 throws ClassCastException. The lock on task.h covers only the
     * update of its b, not the call to task.a, and task.h() runs right after the task is created.
     */
    override fun then(result: Any?): Task<Any> {
        val task = result as u_2
        val operation =
            r_2("S", adId).also { operation ->
                task.h.let { topics ->
                    synchronized(topics) { topics.b.l(operation.c) }
                }
            }
        return TaskCompletionSource<Any>().apply { task.a(operation, this) }.task.also {
            task.h()
        }
    }
}
