/*
 * Connects one process-wide Play Billing client and caches what it reports, so price and
 * subscription checks can read from memory. Building a helper creates and connects the client
 * once. Once connected, onConnected runs four callback-based steps one after another: two it
 * delegates, then the subscription purchase query, then the in-app one. Each step is suspended
 * until its callback resumes the continuation it was handed. storeProductDetails and
 * processPurchases replace the cached lists that getProductDetails, getProductPriceInfo and
 * isSubscribed read, so those return null or false until the matching answer has arrived.
 */
package app.billing2

import ads.CallbackDispatcher
import android.content.Context
import android.util.Log
import app.di.BillingErrorHandler
import app.ui2.MultiAdapter
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.obbetor.iap.billing.model.ErrorType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The app's Play Billing helper. One BillingClient serves the process: the first helper builds and
 * connects it, later helpers reuse it. The product keys, the product details Play answers and the
 * purchases the client reports are kept in the companion.
 */
class BillingClientHelper(context: Context) {

    /**
     * The client is static, so only a helper built while it is null creates it. The application
     * context is used because the client outlives whichever context built it.
     */
    init {
        if (billingClient == null) {
            // The purchase listener is bound to the helper that built the client, so purchase
            // results always reach that first instance, never a later one.
            billingClient = BillingClient.newBuilder(context.applicationContext)
                // Receives the result of every purchase flow
                .setListener(CallbackDispatcher(this, 0))
                .enablePendingPurchases()
                .build()
            // Only the building helper connects; later helpers start no connection of their own.
            startConnection(this)
        }
    }

    /**
     * The price Play shows for a product, a base plan or an offer.
     */
    class ProductPriceInfo(val price: String)

    companion object {
        const val TAG: String = "BillingClientHelper"
        /**
         * The wait, in milliseconds, that reconnect spends before each new connection attempt.
         */
        const val RECONNECT_DELAY_MS: Long = 3000L

        /**
         * Null until the first helper is built. Queries and acknowledgements read it fresh each
         * time and stop early while it is null.
         */
        @JvmStatic
        var billingClient: BillingClient? = null

        /**
         * Errors are reported through BillingErrorHandler only while a logger is set.
         */
        @JvmStatic
        var errorLogger: BillingErrorHandler? = null

        /**
         * Kept as the Lazy itself rather than delegated, so callers reach the list through value.
         * The default lazy mode makes the first creation synchronized.
         */
        @Suppress("UNCHECKED_CAST")
        val inAppProductKeys: Lazy<ArrayList<String>> = lazy(ArrayListFactory.FIRST) as Lazy<ArrayList<String>>

        @Suppress("UNCHECKED_CAST")
        val subscriptionProductKeys: Lazy<ArrayList<String>> = lazy(ArrayListFactory.SECOND) as Lazy<ArrayList<String>>

        /**
         * The details and purchase lists are created on first read, then only cleared and refilled
         * in place, so references held elsewhere see each replacement.
         */
        @Suppress("UNCHECKED_CAST")
        val inAppProductDetails: ArrayList<ProductDetails> by (lazy(ArrayListFactory.THIRD) as Lazy<ArrayList<ProductDetails>>)

        @Suppress("UNCHECKED_CAST")
        val subscriptionProductDetails: ArrayList<ProductDetails> by (lazy(ArrayListFactory.FOURTH) as Lazy<ArrayList<ProductDetails>>)

        /** The purchased in-app products of the last purchase query. */
        @Suppress("UNCHECKED_CAST")
        val purchasedInAppProducts: ArrayList<Purchase> by (lazy(ArrayListFactory.FIFTH) as Lazy<ArrayList<Purchase>>)

        /** The purchased subscriptions of the last purchase query. */
        @Suppress("UNCHECKED_CAST")
        val purchasedSubscriptions: ArrayList<Purchase> by (lazy(ArrayListFactory.SIXTH) as Lazy<ArrayList<Purchase>>)

        fun log(message: String) {
            Log.d(TAG, message)
        }

        fun startConnection(manager: BillingClientHelper) {
            // Does nothing before the first helper has built the client. The MultiAdapter is the
            // connection listener handed to the library.
            billingClient?.startConnection(MultiAdapter(manager, 0))
        }

        /**
         * Runs after a lost connection: waits, then connects again.
         */
        suspend fun reconnect(manager: BillingClientHelper) {
            // Because delay suspends, cancelling the calling coroutine during the wait also skips
            // the reconnect.
            delay(RECONNECT_DELAY_MS)
            startConnection(manager)
        }

        /**
         * Runs once the client is connected: fetches the product details, then the purchases the
         * client reports, one query after the other.
         */
        suspend fun onConnected(manager: BillingClientHelper) = coroutineScope {
            // Each block suspends until its continuation is resumed, so a step that never resumes
            // holds back every later one, and resuming one twice throws IllegalStateException.
            suspendCancellableCoroutine<Unit> { queryInAppProducts(manager, it) }
            suspendCancellableCoroutine<Unit> { querySubscriptionProducts(manager, it) }
            suspendCancellableCoroutine<Unit> {
                // The coroutineScope itself is passed as scope, so the acknowledge coroutines
                // launched by processPurchases are its children and onConnected returns only after
                // they finish.
                queryPurchases(manager, this, PurchasesResponseHandler.SUBS, it)
            }
            suspendCancellableCoroutine<Unit> {
                queryPurchases(manager, this, PurchasesResponseHandler.IN_APP, it)
            }
        }

        fun queryPurchases(
            manager: BillingClientHelper,
            scope: CoroutineScope,
            kind: Int,
            purchasesDeferred: CancellableContinuation<Unit>
        ) {
            // The static is read once, so the null check and the query use the same client.
            val client = billingClient
            if (client == null) {
                log("Billing client null while fetching purchases")
                if (errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.SERVICE_DISCONNECTED)
                }
                // Resumed at once, so onConnected moves on to its next step even without a client.
                purchasesDeferred.resume(Unit)
                return
            }
            // Any kind other than PurchasesResponseHandler.SUBS queries in-app purchases.
            val productType =
                if (kind == PurchasesResponseHandler.SUBS) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
            // The answer goes to a PurchasesResponseHandler that carries the continuation, so
            // resuming is left to that handler.
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                PurchasesResponseHandler(purchasesDeferred, manager, scope, kind)
            )
        }

        /**
         * Keeps the purchased ones of the reported purchases, then acknowledges them in the scope.
         * On a failed query the lists stay as they were and the deferred is resumed at once.
         */
        fun processPurchases(
            manager: BillingClientHelper,
            scope: CoroutineScope,
            result: BillingResult,
            purchases: List<Purchase>,
            productType: String,
            purchasesDeferred: CancellableContinuation<Unit>
        ) {
            // A failed query leaves the previously cached purchases in place, so an error does not
            // wipe a known subscription.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                log("$productType purchases query failed: ${result.debugMessage}")
                if (errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.BILLING_ERROR)
                }
                purchasesDeferred.resume(Unit)
                return
            }
            // Pending purchases are dropped here, so they are neither cached nor acknowledged. For
            // example, if three purchases are reported and one is pending, two are kept.
            val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            // Only the exact string "SUBS" selects the subscription cache; any other productType
            // fills the in-app cache.
            val target = if (productType == "SUBS") purchasedSubscriptions else purchasedInAppProducts
            // The list is cleared and then refilled, so an OK answer with no purchases empties the
            // cache.
            target.clear()
            target.addAll(purchased)
            // On this path the continuation is not resumed here; it is handed to the launched
            // coroutine, which runs in the caller's scope.
            scope.launch {
                logAndAcknowledgePurchases(ArrayList(purchased), purchasesDeferred, manager, productType)
            }
        }

        /**
         * Acknowledges a purchased, not yet acknowledged purchase; others are left alone.
         */
        fun acknowledgePurchase(manager: BillingClientHelper, purchase: Purchase) {
            // The isAcknowledged check keeps a purchase from being acknowledged twice. A pending
            // purchase is skipped until a later call sees it as purchased.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) {
                return
            }
            val client = billingClient
            if (client == null) {
                log("Billing client null while acknowledging a purchase")
                if (errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.SERVICE_DISCONNECTED)
                }
                return
            }
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The result arrives asynchronously. A failure is only logged and reported, with no
            // retry here, so the purchase stays unacknowledged until this is called for it again.
            client.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    log("Acknowledged: ${purchase.products}")
                } else {
                    log("Acknowledge failed: ${result.debugMessage}")
                    if (errorLogger != null) {
                        BillingErrorHandler.logBillingError(ErrorType.ACKNOWLEDGE_ERROR)
                    }
                }
            }
        }

        /**
         * Replaces the kept details of one product type with what Play answered.
         */
        fun storeProductDetails(productType: String, details: List<ProductDetails>) {
            // Any type other than BillingClient.ProductType.SUBS replaces the in-app list.
            val target =
                if (productType == BillingClient.ProductType.SUBS) subscriptionProductDetails else inAppProductDetails
            // An OK answer with an empty list clears the cached details of that type.
            target.clear()
            target.addAll(details)
        }

        /**
         * The details of a product of the given type, found by product id or, for a subscription,
         * by the id of one of its base plans (with that offer, when an offer id is given).
         */
        fun getProductDetails(productId: String, offerId: String, productType: String): ProductDetails? {
            val details =
                if (productType == BillingClient.ProductType.SUBS) subscriptionProductDetails else inAppProductDetails
            // An exact product id match wins over a base-plan match. In-app details have no
            // subscription offers, so for them only the id match applies. With a blank offerId, a
            // base plan id returns the first subscription product that lists that base plan under
            // any of its entries.
            return details.firstOrNull { it.productId == productId }
                ?: details.firstOrNull { product ->
                    product.subscriptionOfferDetails?.any {
                        it.basePlanId == productId && (offerId.isBlank() || it.offerId == offerId)
                    } == true
                }
        }

        /**
         * The price of an in-app product, or of a subscription base plan (blank offer id) or one of
         * its offers, where the offer's first pricing phase is the price shown. Null while Play has
         * not answered with that product.
         */
        fun getProductPriceInfo(productId: String, offerId: String = ""): ProductPriceInfo? {
            // In-app details are searched first. An in-app match without one-time offer details
            // returns null without looking at subscriptions.
            val inApp = inAppProductDetails.firstOrNull { it.productId == productId }
            if (inApp != null) {
                val price = inApp.oneTimePurchaseOfferDetails?.formattedPrice ?: return null
                return ProductPriceInfo(price)
            }
            // For subscriptions, productId is matched only against base plan ids, not against the
            // subscription's own product id.
            for (product in subscriptionProductDetails) {
                val offer = product.subscriptionOfferDetails?.firstOrNull {
                    // A blank offerId selects the base plan's own entry, whose offerId is null;
                    // otherwise the offer id must match exactly.
                    it.basePlanId == productId &&
                        if (offerId.isBlank()) it.offerId == null else it.offerId == offerId
                } ?: continue
                // A matching offer with no pricing phases ends the search with null instead of
                // trying later products.
                val phase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: return null
                return ProductPriceInfo(phase.formattedPrice)
            }
            return null
        }

        /**
         * True when a purchased subscription is for this product id, or for a product that has a
         * base plan or offer of this id.
         */
        fun isSubscribed(productId: String): Boolean {
            // Base plan and offer ids can match only once subscription details are stored; before
            // that, only direct product ids count.
            return purchasedSubscriptions.any { purchase ->
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    purchase.products.any { purchasedId ->
                        purchasedId == productId || subscriptionProductDetails.any { product ->
                            product.productId == purchasedId && product.subscriptionOfferDetails?.any {
                                it.basePlanId == productId || it.offerId == productId
                            } == true
                        }
                    }
            }
        }
    }
}
