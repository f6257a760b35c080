/*
 * Logs the connector's subscription validation results, entry by entry keyed by subscription id. A
 * success logs the subscription purchase, and a failure logs the failure data. onFailure logs the
 * message and prints any stack trace.
 */
package app.appsflyer

import android.util.Log

import com.appsflyer.api.PurchaseClient
import com.appsflyer.internal.models.SubscriptionValidationResult

private const val TAG = "AppFlyer"

class SubscriptionValidationListener : PurchaseClient.SubscriptionPurchaseValidationResultListener {

    override fun onResponse(result: Map<String, SubscriptionValidationResult>?) {
        // A null result map logs nothing.
        result?.entries?.forEach { entry ->
            val id = entry.key
            val purchase = entry.value

            if (purchase.success) {
                Log.d(TAG, "[PurchaseConnector]: Subscription with ID $id was validated successfully")
                Log.d(TAG, purchase.subscriptionPurchase.toString())
            } else {
                Log.d(TAG, "[PurchaseConnector]: Subscription with ID $id wasn't validated successfully")
                Log.d(TAG, purchase.failureData.toString())
            }
        }
    }

    override fun onFailure(s: String, throwable: Throwable?) {
        Log.d(TAG, "[PurchaseConnector]: Validation fail: $s")
        throwable?.printStackTrace()
    }
}
