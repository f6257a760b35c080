/*
 * Keeps the app-wide billing state in one object and drives the flow from setup to a premium
 * decision. setUpConnection registers the subscription and one-time product keys with
 * BillingClientHelper, creates the helper, then schedules premiumCheckCoroutine, which writes
 * isPremium, premiumStatus and the stored premium flag. The price getters and selectedProduct read
 * store details through calls on the BillingClientHelper class itself, and they yield empty
 * strings or null until that data exists. launchSubscription looks up a subscription, picks an
 * offer token through validateSubscription and starts the Play billing flow; failures are logged,
 * not thrown. isGsiPremiumValid grants premium from a stored purchase time and day count.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.billing2.BillingClientHelper
import app.di.BillingErrorHandler
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.obbetor.iap.billing.model.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All state lives in these object fields, which are written by setUpConnection,
 * launchSubscription, isGsiPremiumValid and premiumCheckCoroutine.
 */
object BillingManager {
    const val TAG: String = "billing"
    /**
     * Observable premium flag that starts false and is set by premiumCheckCoroutine, so observers
     * see false until that check has run.
     */
    @JvmField
    val premiumStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    @JvmField
    val premiumStatusBackup: MutableLiveData<Boolean> = MutableLiveData(false)
    @JvmField
    var myPreferences: MyPreferences? = null
    @JvmField
    var billingClient: BillingClientHelper? = null
    /**
     * Plain copy of the latest premium decision, which the premium check keeps in step with
     * premiumStatus.
     */
    @JvmField
    var isPremium: Boolean = false

    /**
     * Called once by the application: hands the app's product keys to the billing helper, which
     * connects and fetches the products and the purchases the client reports, then checks the
     * premium state.
     */
    fun setUpConnection(app: Application) {
        if (myPreferences == null) {
            myPreferences = MyPreferences(app)
        }
        // Both key lists are cleared before they are filled, so a repeated call leaves each key in
        // once, and both are filled before the helper is created below.
        BillingClientHelper.subscriptionProductKeys.value.apply {
            clear()
            add(PremiumConstants.COGNISE_PREMIUM_SUB_KEY)
            add(PremiumConstants.COGNISE_PREMIUM_PLAN_KEY_YEARLY)
            add(PremiumConstants.COGNISE_PREMIUM_SUB_KEY_WEEKLY_OFFER)
        }
        BillingClientHelper.inAppProductKeys.value.apply {
            clear()
            add(PremiumConstants.iac_1)
            add(PremiumConstants.iac_2)
            add(PremiumConstants.iac_3)
            add(PremiumConstants.iac_4)
            add(PremiumConstants.iac_5)
            add(PremiumConstants.iac_6)
        }
        // The helper is created here only once; launchSubscription creates it too when this setup
        // has not run.
        if (billingClient == null) {
            billingClient = BillingClientHelper(app)
        }
        // Runs on Main because the check sets premiumStatus.value, and LiveData's setValue must be
        // called on the main thread.
        CoroutineScope(Dispatchers.Main).launch { premiumCheckCoroutine(app) }
    }

    /**
     * Throws instead of returning null when nothing has yet created the preferences; the callers
     * in this object create them first.
     */
    fun getMyPreferences(): MyPreferences {
        return myPreferences
            ?: throw UninitializedPropertyAccessException("lateinit property myPreferences has not been initialized")
    }

    /** The weekly plan's store details; null while the store has not answered with them. */
    val selectedProduct: ProductDetails?
        get() = BillingClientHelper.getProductDetails("proweekly", "", BillingClient.ProductType.SUBS)

    /**
     * Returns the empty string both when no helper exists and when no price info comes back, so
     * callers cannot tell these cases apart; each price getter below works the same way with its
     * own product and offer ids.
     */
    fun getMonthlyPrice(): String {
        var price = ""
        if (billingClient != null) {
            val productDetails = BillingClientHelper.getProductPriceInfo("monthprem", "")
            price = productDetails?.price ?: ""
        }
        return price
    }

    fun getWeeklyPremPrice(): String {
        var price = ""
        if (billingClient != null) {
            val productDetails = BillingClientHelper.getProductPriceInfo("weekprem", "")
            price = productDetails?.price ?: ""
        }
        return price
    }

    fun getProYearlyPrice(): String {
        var price = ""
        if (billingClient != null) {
            val productDetails = BillingClientHelper.getProductPriceInfo("pro-yearly", "")
            price = productDetails?.price ?: ""
        }
        return price
    }

    fun getProWeeklyPrice(): String {
        var price = ""
        if (billingClient != null) {
            val productDetails = BillingClientHelper.getProductPriceInfo("proweekly", "")
            price = productDetails?.price ?: ""
        }
        return price
    }

    fun getProWeeklyDiscountPrice(): String {
        var res = ""
        if (billingClient != null) {
            // Same product as getProWeeklyPrice, but this asks for the price of its 30off offer.
            val productDetails = BillingClientHelper.getProductPriceInfo("proweekly", "30off")
            res = productDetails?.price ?: ""
        }
        return res
    }

    fun getFreeTrialPrice(): String {
        var res = ""
        if (billingClient != null) {
            val productDetails = BillingClientHelper.getProductPriceInfo("proweekly", "free-trial")
            res = productDetails?.price ?: ""
        }
        return res
    }

    fun subscribe(
        activity: Activity,
        productID: String,
        onError: () -> Unit
    ) {
        // An empty offer id makes validateSubscription look for the base plan entry that has no
        // offer id.
        launchSubscription(activity, productID, "", onError)
    }

    fun launchSubscription(
        activity: Activity,
        productId: String,
        offerID: String,
        onError: () -> Unit
    ) {
        Log.i("dev_testing", "subscribe: " + billingClient)
        // Creating the helper here is not enough on its own, because the flow also needs the
        // helper's own BillingClient, which is checked next.
        if (billingClient == null) {
            billingClient = BillingClientHelper(activity)
        }
        val cc = billingClient
        if (cc != null) {
            if (BillingClientHelper.billingClient != null) {
                val productDetails =
                    BillingClientHelper.getProductDetails(productId, offerID, BillingClient.ProductType.SUBS)
                if (productDetails != null) {
                    val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> =
                        ArrayList()
                    // Subscriptions need an offer token, while anything else, including a
                    // subscription with no offer details, is sent with its details alone.
                    if (productDetails.productType == BillingClient.ProductType.SUBS &&
                        productDetails.subscriptionOfferDetails != null
                    ) {
                        if (!validateSubscription(
                                productDetails,
                                productId,
                                offerID,
                                productDetailsParamsList
                            )
                        ) {
                            // No flow starts when no offer matched, since validateSubscription has
                            // already logged why.
                            return
                        }
                    } else {
                        productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails).build()
                        )
                    }
                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(
                                productDetailsParamsList
                            ).build()
                    val clb: BillingClient = BillingClientHelper.billingClient!!
                    clb.launchBillingFlow(activity, billingFlowParams)
                } else {
                    // BillingErrorHandler is used only when the helper has an errorLogger, but the
                    // plain log call below runs either way.
                    if (BillingClientHelper.errorLogger != null) {
                        BillingErrorHandler.logBillingError(ErrorType.PRODUCT_NOT_EXIST)
                    }
                    BillingClientHelper.log("Billing client can not launch billing flow because product details are missing")
                }
            } else {
                BillingClientHelper.log("Billing client null while purchases")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.SERVICE_DISCONNECTED)
                }
            }
        }
    }

    /**
     * Adds the params for the matching subscription offer.
     * Returns false when no usable offer token was found.
     */
    private fun validateSubscription(
        productDetails: ProductDetails,
        productId: String,
        offerID: String,
        productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams>
    ): Boolean {
        // productId is compared against each offer's basePlanId. For example, productId proweekly
        // with offerID 30off takes the offer whose id is 30off on base plan proweekly, while a
        // blank offerID takes the proweekly entry whose offer id is null.
        var offerToken: String? = null
        for (offerDetails in productDetails.getSubscriptionOfferDetails()!!) {
            if (offerDetails.getOfferId() != null) {
                if (offerDetails.getOfferId() == offerID && offerDetails.basePlanId == productId) {
                    offerToken = offerDetails.offerToken
                    break
                }
            }
            // The trim lambda drops every char up to space, so an offerID of only spaces counts as
            // blank.
            if (offerID.trim { it <= ' ' } == "" && offerDetails.basePlanId == productId && offerDetails.offerId == null) {
                offerToken = offerDetails.offerToken
                break
            }
        }
        // A missing token is turned into an empty one, so the single check below covers both the
        // not-found case and the empty-token case.
        if (offerToken == null) {
            BillingClientHelper.log("No Offer find")
            offerToken = ""
        }
        if (offerToken.trim { it <= ' ' } != "") {
            productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(
                    productDetails
                )
                    .setOfferToken(offerToken).build()
            )
            return true
        } else {
            if (BillingClientHelper.errorLogger != null) {
                BillingErrorHandler.logBillingError(ErrorType.OFFER_NOT_EXIST)
            }
            BillingClientHelper.log("The offer id: " + productId + " doesn't seem to exist on Play Console")
            return false
        }
    }

    /**
     * Valid while the purchase is younger than the stored day count. For example, gsiDays 7 gives
     * 7*24*60*60*1000 = 604,800,000 ms, so a purchase made 3 days (259,200,000 ms) ago passes and
     * one made 8 days ago fails.
     */
    fun isGsiPremiumValid(app: Application): Boolean {
        if (myPreferences == null) {
            myPreferences = MyPreferences(app)
        }
        val gsiDays = getMyPreferences().getGsiDays()
        val currentTime = System.currentTimeMillis()
        val gsiPurchaseTime = getMyPreferences().getGsiPurchasedTime()
        // A false stored purchase flag fails the check whatever the times are.
        return getMyPreferences().getIsGsiPurchased() && (currentTime - gsiPurchaseTime) < (gsiDays * 24 * 60 * 60 * 1000L)
    }
}
