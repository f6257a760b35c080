// Stand-in for Google Play Billing, which no registry serves here: the client connects, but there
// is no store: product queries answer no products, purchase queries answer no purchases (unpaid),
// and a purchase flow cannot start (BILLING_UNAVAILABLE). Only a test may set products
// (setProductsForTest) and purchases (setPurchasesForTest); a flow for a product the test set a
// purchase of reports that purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
    private static final Map<String, List<ProductDetails>> testProducts = new HashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored; the Play Billing builder keeps it, and its build throws without
        // one.
        return new Builder();
    }

    /**
     * For tests only; no program code calls it. Sets the purchases that queryPurchasesAsync reports
     * for a product type (ProductType.INAPP or SUBS); null or an empty list clears them. Without it
     * no purchase is ever reported.
     */
    public static synchronized void setPurchasesForTest(String productType, List<Purchase> purchases) {
        testPurchases.put(productType, purchases == null ? new ArrayList<>() : new ArrayList<>(purchases));
    }

    /** For tests only, as setPurchasesForTest: the products that queryProductDetailsAsync knows. */
    public static synchronized void setProductsForTest(String productType, List<ProductDetails> products) {
        testProducts.put(productType, products == null ? new ArrayList<>() : new ArrayList<>(products));
    }

    private static synchronized List<ProductDetails> productsOf(QueryProductDetailsParams params) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : testProducts.getOrDefault(product.productType, new ArrayList<>())) {
                if (details.getProductId().equals(product.productId)) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    private static synchronized List<Purchase> purchasesOf(String productType) {
        List<Purchase> purchases = testPurchases.get(productType);
        return purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private BillingResult connectionResult() {
        return ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready; call startConnection first.");
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once, always reporting OK. The Play Billing client binds to the Play Store
        // service, and its setup can fail or disconnect later.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        BillingResult result = connectionResult();
        List<ProductDetails> products = ready ? productsOf(params) : Collections.emptyList();
        main.post(() -> responseListener.onProductDetailsResponse(result, products));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        BillingResult result = connectionResult();
        List<Purchase> purchases = ready ? purchasesOf(params.getProductType()) : new ArrayList<>();
        main.post(() -> responseListener.onQueryPurchasesResponse(result, purchases));
    }

    /**
     * No store here: the flow does not start, and the listener hears of it with no purchases; only
     * when a test set a purchase of the product does the listener hear of that purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : purchasesOf(product.getProductType())) {
            if (purchase.getProducts().contains(product.getProductId())) {
                bought.add(purchase);
            }
        }
        BillingResult result = !ready ? connectionResult()
                : bought.isEmpty() ? result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Billing is not available on this device.")
                : result(BillingResponseCode.OK, "");
        main.post(() -> listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = connectionResult();
        if (ready && !ownsToken(params.getPurchaseToken())) {
            result = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.");
        }
        BillingResult answer = result;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    private static boolean ownsToken(String token) {
        for (String type : new String[] {ProductType.INAPP, ProductType.SUBS}) {
            for (Purchase purchase : purchasesOf(type)) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Records nothing, so build accepts a builder without this call, whereas the Play
            // Billing build throws unless pending purchases were enabled.
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
