// Stand-in for Google Play Billing, which no registry serves here: details of a store product, read
// from Play's product JSON. There is no store here: queries answer only the products a test set
// (BillingClient.setProductsForTest).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the id, type and offers are kept, unlike Play Billing's ProductDetails, which also gives
 * the title, name and description.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    private ProductDetails(String productId, String productType, List<SubscriptionOfferDetails> subscriptionOfferDetails,
            OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    /** From Play's JSON: productId, type, oneTimePurchaseOfferDetails and subscriptionOfferDetails. */
    public ProductDetails(String jsonProductDetails) throws JSONException {
        this(new JSONObject(jsonProductDetails));
    }

    private ProductDetails(JSONObject json) {
        this(json.optString("productId"), json.optString("type"), offersOf(json.optJSONArray("subscriptionOfferDetails")),
                json.has("oneTimePurchaseOfferDetails")
                        ? new OneTimePurchaseOfferDetails(json.optJSONObject("oneTimePurchaseOfferDetails").optString("formattedPrice"))
                        : null);
    }

    private static List<SubscriptionOfferDetails> offersOf(JSONArray offers) {
        if (offers == null) {
            return null;
        }
        List<SubscriptionOfferDetails> list = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.optJSONObject(i);
            List<PricingPhase> phases = new ArrayList<>();
            JSONArray phaseArray = offer.optJSONArray("pricingPhases");
            for (int j = 0; phaseArray != null && j < phaseArray.length(); j++) {
                phases.add(new PricingPhase(phaseArray.optJSONObject(j).optString("formattedPrice")));
            }
            list.add(new SubscriptionOfferDetails(offer.optString("basePlanId"),
                    offer.has("offerId") ? offer.optString("offerId") : null, offer.optString("offerIdToken"), new PricingPhases(phases)));
        }
        return list;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** Null for in-app products. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** The price of an in-app product; null for subscriptions. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /**
     * Only the formatted price is read, unlike Play Billing's class, which also gives the price in
     * micros and the currency code.
     */
    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        private OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    /**
     * Only the formatted price is read, unlike Play Billing's phase, which also gives the price in
     * micros, the currency code and the billing period.
     */
    public static final class PricingPhase {
        private final String formattedPrice;

        private PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        private SubscriptionOfferDetails(String basePlanId, String offerId, String offerToken, PricingPhases pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        /** The phases of the plan or offer, the first one being what is paid first. */
        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        /** Null for a base plan without an offer. */
        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
