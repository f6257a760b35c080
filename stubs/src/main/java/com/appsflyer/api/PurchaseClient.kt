// Stand-in for the AppsFlyer purchase connector (com.appsflyer:purchase-connector), which no
// registry serves here: the built client observes nothing, as no purchase exists here, so its data
// sources and validation listeners are never called.
package com.appsflyer.api

import android.content.Context
import android.util.Log
import com.appsflyer.internal.models.InAppPurchaseEvent
import com.appsflyer.internal.models.InAppPurchaseValidationResult
import com.appsflyer.internal.models.SubscriptionPurchaseEvent
import com.appsflyer.internal.models.SubscriptionValidationResult

interface PurchaseClient {
    fun startObservingTransactions()

    fun interface SubscriptionPurchaseEventDataSource {
        fun onNewPurchases(purchaseEvents: List<SubscriptionPurchaseEvent>): Map<String, Any>
    }

    fun interface InAppPurchaseEventDataSource {
        fun onNewPurchases(purchaseEvents: List<InAppPurchaseEvent>): Map<String, Any>
    }

    interface SubscriptionPurchaseValidationResultListener {
        fun onResponse(result: Map<String, SubscriptionValidationResult>?)
        fun onFailure(result: String, error: Throwable?)
    }

    interface InAppPurchaseValidationResultListener {
        fun onResponse(result: Map<String, InAppPurchaseValidationResult>?)
        fun onFailure(result: String, error: Throwable?)
    }

    class Builder(private val context: Context, private val store: Store) {
        /**
         * The options, data sources and listeners are all ignored, unlike the AppsFlyer connector,
         * which applies them to the client it builds.
         */
        fun logSubscriptions(enabled: Boolean) = this
        fun autoLogInApps(enabled: Boolean) = this
        fun setSandbox(enabled: Boolean) = this
        fun setSubscriptionPurchaseEventDataSource(dataSource: SubscriptionPurchaseEventDataSource) = this
        fun setInAppPurchaseEventDataSource(dataSource: InAppPurchaseEventDataSource) = this
        fun setSubscriptionValidationResultListener(listener: SubscriptionPurchaseValidationResultListener) = this
        fun setInAppValidationResultListener(listener: InAppPurchaseValidationResultListener) = this

        fun build(): PurchaseClient = object : PurchaseClient {
            override fun startObservingTransactions() {
                Log.i("PurchaseClient", "Stand-in purchase connector ($store): no transactions to observe.")
            }
        }
    }
}
