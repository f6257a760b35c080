/*
 * Hands a purchase to BillingClientHelper's shared acknowledgement routine, passing the helper
 * along.
 */
package app.billing2

import com.android.billingclient.api.Purchase

fun acknowledgePurchaseCoroutine(manager: BillingClientHelper, purchase: Purchase) {
  BillingClientHelper.acknowledgePurchase(manager, purchase)
}
