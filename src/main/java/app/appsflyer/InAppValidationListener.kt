/*
 * Logs the connector's in-app purchase validation results. Each entry is keyed by purchase token:
 * a success logs the product purchase, and a failure logs its failure data. onFailure logs the
 * message and prints any stack trace.
 */
package app.appsflyer

import android.util.Log

import com.appsflyer.api.PurchaseClient
import com.appsflyer.internal.models.InAppPurchaseValidationResult

private const val TAG = "AppFlyer"

class InAppValidationListener : PurchaseClient.InAppPurchaseValidationResultListener {

    override fun onResponse(result: Map<String, InAppPurchaseValidationResult>?) {
        // A null map logs nothing.
        result?.entries?.forEach { entry ->
            val purchaseToken = entry.key
            val purchase = entry.value

            if (purchase.success) {
                Log.d(TAG, "[PurchaseConnector]: " + " Product with Purchase Token" + purchaseToken + " was validated successfully")
                Log.d(TAG, purchase.productPurchase.toString())
            } else {
                Log.d(TAG, "[PurchaseConnector]: " + " Product with Purchase Token " + purchaseToken + " wasn't validated successfully")
                Log.d(TAG, purchase.failureData.toString())
            }
        }
    }

    override fun onFailure(s: String, throwable: Throwable?) {
        Log.d(TAG, "[PurchaseConnector]: Validation fail: $s")
        throwable?.printStackTrace()
    }
}
