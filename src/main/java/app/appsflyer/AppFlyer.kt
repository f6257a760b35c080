/*
 * Sets up the AppsFlyer SDK and its purchase connector, and passes ad revenue records to
 * AppsFlyer's ad revenue logging. initMyAppFlyer stores the SDK singleton in appInstance, then
 * initializes and starts it with the same key resource. It then builds a Google Play
 * PurchaseClient that logs subscriptions and in-app purchases and passes validation results to
 * SubscriptionValidationListener and InAppValidationListener. logAdRevenue does not read
 * appInstance.
 */
package app.appsflyer

import android.content.Context

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.appsflyer.ConversionDataListener
import com.dorlania.ai.image.generator.art.generator.appsflyer.InitAppFlyerListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store

import java.util.Currency

object AppFlyer {

    /**
     * Stays null until initMyAppFlyer runs, and is reassigned on every call.
     */
    var appInstance: AppsFlyerLib? = null

    fun initMyAppFlyer(context: Context) {
        val onConversionData = ConversionDataListener()
        appInstance = AppsFlyerLib.getInstance()
        // The null checks guard the non-null assertions, and init runs before start.
        if (appInstance != null) {
            appInstance!!.init(context.getString(R.string.app_flyer_dev_key), onConversionData, context)
        }
        if (appInstance != null) {
            appInstance!!.start(
                context, context.getString(R.string.app_flyer_dev_key),
                InitAppFlyerListener()
            )
        }
        // Sandbox off selects production validation, and both event data sources return empty
        // maps, so no extra fields are attached to purchase events.
        val config = PurchaseClient.Builder(context, Store.GOOGLE)
            .logSubscriptions(true)
            .autoLogInApps(true)

            .setSandbox(false)
            .setSubscriptionPurchaseEventDataSource { emptyMap() }
            .setInAppPurchaseEventDataSource { emptyMap() }
            .setSubscriptionValidationResultListener(SubscriptionValidationListener())
            .setInAppValidationResultListener(InAppValidationListener())
            .build()
        // The listeners set above receive results only for transactions observed after this call.
        config.startObservingTransactions()
    }

    fun logAdRevenue(
        country: String,
        adId: String,
        adType: String,
        placement: String,
        currency: Currency,
        adRevenue: Double,
        mediation: String,
    ) {
        // The network is always AdMob, whatever mediation string is passed.
        val source = MediationNetwork.googleadmob
        // The extra parameters carry the country, ad unit id and ad type under fixed keys.
        val additionalParam = HashMap<String, String>();
        additionalParam["country"] = country;
        additionalParam["ad_unit"] = adId;
        additionalParam["ad_type"] = adType;
        AppsFlyerAdRevenue.logAdRevenue(
            mediation,
            source,
            currency,
            adRevenue,
            additionalParam
        );
    }

}
