/*
 * Logs and acknowledges each purchase in turn, then resumes the waiting coroutine once, even for
 * an empty list.
 */
package app.billing2

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun logAndAcknowledgePurchases(
    purchases: ArrayList<Purchase>,
    purchasesDeferred: CancellableContinuation<Unit>,
    manager: BillingClientHelper,
    productType: String
) {
    for (purchase in purchases) {
        // first() throws on a purchase with no products, ending the loop before the resume.
        val purchaseMessage = "$productType purchase: ${purchase.products.first()}"
        BillingClientHelper.log(purchaseMessage)
        BillingClientHelper.acknowledgePurchase(manager, purchase)
    }
    purchasesDeferred.resume(Unit)
}
