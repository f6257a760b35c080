/*
 * Queries product details for all configured subscription keys asynchronously on behalf of a
 * suspended coroutine. An empty key list or a missing billing client resumes the continuation
 * immediately; otherwise the continuation travels with a ProductDetailsResponseHandler of kind
 * SUBS, which receives the result.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.obbetor.iap.billing.model.ErrorType
import app.di.BillingErrorHandler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun querySubscriptionProducts(manager: BillingClientHelper, continuation: CancellableContinuation<Unit>) {
    val subscriptionProductKeys = BillingClientHelper.subscriptionProductKeys

    if (!subscriptionProductKeys.value.isEmpty()) {
        val subscriptionIds = subscriptionProductKeys.value
        val billingClient = BillingClientHelper.billingClient

        if (billingClient == null) {
            BillingClientHelper.log("Billing client null while fetching All Subscription Products")
            // Reporting SERVICE_DISCONNECTED depends on an error logger being set; the resume
            // below happens regardless.
            if (BillingClientHelper.errorLogger != null) {
                BillingErrorHandler.logBillingError(ErrorType.SERVICE_DISCONNECTED)
            }
            continuation.resume(Unit)
        } else {
            // Builds a SUBS-typed product entry per key and logs each one; three keys produce a
            // single request listing three products.
            val queryProductDetailsParamsList =
                subscriptionIds.map { productId ->
                    BillingClientHelper.log("Subscription key: $productId")

                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }

            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(queryProductDetailsParamsList)
                    .build()

            billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                // Receives the fetched details of the subscription products
                ProductDetailsResponseHandler(ProductDetailsResponseHandler.SUBS, manager, continuation)
            )
        }
    } else {
        // With no subscription keys, the caller resumes without any query being sent.
        continuation.resume(Unit)
    }
}
