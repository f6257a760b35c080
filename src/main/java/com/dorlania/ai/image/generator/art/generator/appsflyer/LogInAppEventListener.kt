/*
 * Accepts the result of an AppsFlyer request and does nothing on success or on error.
 */
package com.dorlania.ai.image.generator.art.generator.appsflyer

import com.appsflyer.attribution.AppsFlyerRequestListener

class LogInAppEventListener : AppsFlyerRequestListener {
    override fun onError(errorCode: Int, errorDesc: String) {
    }

    override fun onSuccess() {
    }
}
