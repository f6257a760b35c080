// Stand-in for Google Play Billing, which no registry serves here: purchase-flow results. The
// stand-in only ever reports a flow that could not start, with no purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
