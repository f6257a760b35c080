// Stand-in for Google Play Billing, which no registry serves here: answer to
// queryProductDetailsAsync (always an empty list: there is no store here).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails);
}
