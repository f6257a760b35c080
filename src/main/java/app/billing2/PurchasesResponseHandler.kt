/*
 * Adapts the billing library's purchases callback into a call to
 * BillingClientHelper.processPurchases, labelling results by product type and carrying along the
 * continuation and scope that processing needs.
 */
package app.billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

class PurchasesResponseHandler(
    private val purchasesDeferred: CancellableContinuation<Unit>,
    private val manager: BillingClientHelper,
    private val scope: CoroutineScope,
    private val kind: Int
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        // Only SUBS gets the "SUBS" label; IN_APP and any other kind fall through to "IN-APP".
        when (kind) {
            SUBS ->
                BillingClientHelper.processPurchases(
                    manager, scope, result, list, "SUBS", purchasesDeferred
                )

            else ->
                BillingClientHelper.processPurchases(
                    manager, scope, result, list, "IN-APP", purchasesDeferred
                )
        }
    }

    /**
     * Values for the kind passed to the constructor.
     */
    companion object {
        const val SUBS: Int = 0
        const val IN_APP: Int = 1
    }
}
