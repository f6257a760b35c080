/*
 * Starts an asynchronous product-details query for all configured in-app product keys on behalf of
 * a suspended coroutine. With no keys or no billing client, the continuation is resumed at once;
 * otherwise it is passed to a ProductDetailsResponseHandler along with the query.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.obbetor.iap.billing.model.ErrorType
import app.di.BillingErrorHandler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun queryInAppProducts(manager: BillingClientHelper, purchasesDeferred: CancellableContinuation<Unit>) {
    val inAppProductKeys = BillingClientHelper.inAppProductKeys

    if (!inAppProductKeys.value.isEmpty()) {
        val currentProductIds = inAppProductKeys.value
        val billingClient = BillingClientHelper.billingClient

        if (billingClient == null) {
            BillingClientHelper.log("Billing client null while fetching All In-App Products")
            // The disconnect is reported only when an error logger is set, but the continuation is
            // resumed either way.
            if (BillingClientHelper.errorLogger != null) {
                BillingErrorHandler.logBillingError(ErrorType.SERVICE_DISCONNECTED)
            }
            purchasesDeferred.resume(Unit)
        } else {
            // Builds one INAPP product entry per key and logs each key as it is added; keys ["a",
            // "b"] give two entries in a single request.
            val queryProductDetailsParamsList =
                currentProductIds.map { productId ->
                    BillingClientHelper.log("In-App key: $productId")

                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                }

            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(queryProductDetailsParamsList)
                    .build()

            billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                // Receives the fetched details of the in-app products
                ProductDetailsResponseHandler(ProductDetailsResponseHandler.IN_APP, manager, purchasesDeferred)
            )
        }
    } else {
        // With nothing to query, the caller resumes without any request being made.
        purchasesDeferred.resume(Unit)
    }
}
