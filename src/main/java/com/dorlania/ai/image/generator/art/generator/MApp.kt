/*
 * Sets up app-wide services when the process starts. onCreate first resolves the Hilt application
 * component through injectDependencies. It then stores the consent manager in a companion field,
 * connects billing, initialises the executors and OneSignal, and applies the saved night-mode
 * choice.
 */
package com.dorlania.ai.image.generator.art.generator

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import app.ads.AppOpenAdManager
import app.ads.ConsentManager
import app.billing.BillingManager
import app.billing2.BillingClientHelper
import app.di.AppComponentContract
import app.di.BillingErrorHandler
import app.executors.ExecutorHelper
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.onesignal.OneSignal
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class MApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Built when the instance is constructed, so generatedComponent can answer Hilt lookups even
     * before onCreate runs.
     */
    val componentManager = ApplicationComponentManager(BillingErrorHandler(this))
    var dependenciesInjected = false
    /** The app-open ad on return to the app, set up once by the first MainActivity. */
    var appOpenAdManager: AppOpenAdManager? = null



    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    /**
     * The flag makes repeat calls skip the component lookup, but the superclass onCreate at the
     * end still runs on every call.
     */
    fun injectDependencies() {
        if (!dependenciesInjected) {
            dependenciesInjected = true
            // The application component has no members to inject; only its type is resolved.
            componentManager.generatedComponent() as AppComponentContract
        }
        super.onCreate()
    }

    override fun onCreate() {
        injectDependencies()
        Log.i("dummylog", "onCreate:create ")

        consentHelper = ConsentManager.getInstance(this@MApp)

        BillingManager.setUpConnection(this)
        // The error logger is attached only when setUpConnection has left a billing client in
        // place.
        if (BillingManager.billingClient != null) {
            BillingClientHelper.errorLogger = BillingErrorHandler(this)
        }

        ExecutorHelper.init(this)

        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")


        // 0 follows the system, 1 forces light and 2 forces dark; any other value leaves the
        // default night mode unchanged.
        val appTheme = MyPreferences(this).appTheme
        if (appTheme == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else if (appTheme == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (appTheme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

    }


    companion object {
        /**
         * Stays null until onCreate has run, so code that reads it must handle null.
         */
        var consentHelper: ConsentManager?= null
    }
}
