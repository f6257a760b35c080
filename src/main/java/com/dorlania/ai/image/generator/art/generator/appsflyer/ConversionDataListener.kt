/*
 * Implements the AppsFlyer SDK's attribution listener by writing each callback's data or error to
 * the debug log under the tag AppFlyer.
 */
package com.dorlania.ai.image.generator.art.generator.appsflyer

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/**
 * Attribution results are only logged; nothing in the app reads them.
 */
class ConversionDataListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // Each map is printed with its toString, so every key and value reaches the log, and a
        // null prints as "null".
        Log.d("AppFlyer", "Conversion data: $data")
    }

    override fun onConversionDataFail(error: String?) {
        Log.d("AppFlyer", "Conversion data failed: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        Log.d("AppFlyer", "App open attribution: $data")
    }

    override fun onAttributionFailure(error: String?) {
        Log.d("AppFlyer", "Attribution failed: $error")
    }
}
