/*
 * Logs a fixed app-open ad impression message when the AppsFlyer request succeeds; errors are
 * ignored.
 */
package com.dorlania.ai.image.generator.art.generator.appsflyer

import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

class LogAdImpressionListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        Log.d("appFlyerEvents", "app_open_ad_impression")
    }

    override fun onError(errorCode: Int, errorDesc: String) {

    }
}
