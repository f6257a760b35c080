/*
 * Stores the product details Play returns for one product type, then resumes the waiting
 * continuation whatever the outcome.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.obbetor.iap.billing.model.ErrorType
import app.di.BillingErrorHandler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Receives the product details of one product-details query, keeps them in the helper and resumes
 * the waiting query. IN_APP takes the in-app products, SUBS the subscriptions.
 */
class ProductDetailsResponseHandler(
    private val kind: Int,
    private val manager: BillingClientHelper,
    private val purchasesDeferred: CancellableContinuation<Unit>
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, list: List<ProductDetails>) {
        // Only SUBS is tested, so every other kind, IN_APP included, means in-app products.
        val productType = if (kind == SUBS) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Replaces the whole cached list of that type, so products missing from this answer
            // drop out.
            BillingClientHelper.storeProductDetails(productType, list)
            for (details in list) {
                BillingClientHelper.log("$productType product: ${details.productId}")
            }
        } else {
            // The details kept from an earlier answer stay in place.
            BillingClientHelper.log("$productType product details query failed: ${result.debugMessage}")
            if (BillingClientHelper.errorLogger != null) {
                BillingErrorHandler.logBillingError(ErrorType.BILLING_ERROR)
            }
        }
        // Resumed on success and failure alike, so the waiting coroutine is not left suspended
        // after a failed query.
        purchasesDeferred.resume(Unit)
    }

    companion object {
        const val IN_APP: Int = 26
        const val SUBS: Int = 27
    }
}
