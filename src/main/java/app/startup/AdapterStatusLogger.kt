/*
 * Once the Mobile Ads SDK reports that initialization has finished, logs each ad adapter's name,
 * description and latency under the tag MyApp.
 */
package app.startup

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdapterStatusLogger : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val statusMap = initializationStatus.adapterStatusMap
        for (adapterClass in statusMap.keys) {
            val status = statusMap[adapterClass]
            // Latency is formatted with %d, so it has to stay an integral value.
            Log.d(
                "MyApp", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
					adapterClass, status!!.description, status.latency
                )
            )
        }
    }

}
