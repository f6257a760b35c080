// Stand-in for Xiaomi's GetApps install-referrer listener (com.miui.referrer:homereferrer), which
// no registry serves here. The AppsFlyer SDK implements it in a class that the JVM verifies when
// the SDK initializes; without its client class here, the SDK never asks GetApps for a referrer.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
