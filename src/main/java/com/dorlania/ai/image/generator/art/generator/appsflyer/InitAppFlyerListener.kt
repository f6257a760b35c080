/*
 * Logs whether the AppsFlyer launch request was sent. On failure the debug log carries the error
 * code and its description, and nothing else reacts to either outcome.
 */
package com.dorlania.ai.image.generator.art.generator.appsflyer

import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

class InitAppFlyerListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        Log.d("AppFlyer", "Launch sent successfully")
    }

    override fun onError(errorCode: Int, errorDesc: String) {
        Log.d(
            "AppFlyer",
            "Launch failed to be sent:\n" +
                    "Error code: $errorCode\n" +
                    "Error description: $errorDesc"
        )
    }
}
