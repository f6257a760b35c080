// Stand-in for the AppsFlyer ad-revenue connector (com.appsflyer:adrevenue), which no registry
// serves here: an ad revenue impression is only logged.
package com.appsflyer.adrevenue

import android.util.Log
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import java.util.Currency

object AppsFlyerAdRevenue {
    @JvmStatic
    fun logAdRevenue(
        monetizationNetwork: String,
        mediationNetwork: MediationNetwork,
        eventRevenueCurrency: Currency,
        eventRevenue: Double,
        nonMandatory: Map<String, String>?,
    ) {
        // The impression is only logged here, unlike the AppsFlyer connector, which sends it as an
        // ad revenue event.
        Log.i(
            "AppsFlyerAdRevenue",
            "$monetizationNetwork via $mediationNetwork: $eventRevenue $eventRevenueCurrency $nonMandatory"
        )
    }
}
