/*
 * Handles purchase updates from the Play Billing client by turning each BillingResult response
 * code into either a premium grant or a logged error. The target passed at construction must be
 * the BillingClientHelper whose client delivers the updates, because the callback casts it before
 * it looks at the result. On an OK result, an acknowledgement is started for every returned
 * purchase on a background coroutine. If any purchase is in the PURCHASED state, the shared
 * BillingManager flags and the stored preferences are switched to premium. Every other code is
 * written to the helper's log and, when an error logger is installed, reported through
 * BillingErrorHandler with a matching ErrorType.
 */
package ads

import app.billing.BillingManager
import app.billing2.BillingClientHelper
import app.billing2.acknowledgePurchaseCoroutine
import app.di.BillingErrorHandler
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.obbetor.iap.billing.model.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The billing client's purchases listener: target is the BillingClientHelper that built the
 * client. The library branches of the merged class stand in CallbackDispatcher.library.kt, which
 * the build leaves out.
 */
class CallbackDispatcher : PurchasesUpdatedListener {
    val kind : Int
    /**
     * Must be a BillingClientHelper. onPurchasesUpdated casts it unchecked, so any other object
     * makes every callback throw ClassCastException.
     */
    val target : Any

    constructor(p0: Any, p1: Int) : super() {
        kind = p1
        target = p0
    }

    override fun onPurchasesUpdated(p0 : BillingResult, p1 : List<Purchase>?) {
        // The cast comes before the response code is read, so a wrong target fails even for
        // results that would only be logged.
        val _helper = target as BillingClientHelper
        val _responseCode = p0.responseCode
        when (_responseCode) {
            -3, -1 -> {
                BillingClientHelper.log("Initialization error: service disconnected/timeout. Trying to reconnect...")
                // Reporting depends on errorLogger being set, even though the logger is not passed
                // on; every error branch below repeats this check.
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.SERVICE_DISCONNECTED)
                } // BillingClientHelper.errorLogger != null
            }
            // An OK result with a null purchase list changes nothing. An empty list leaves both
            // flags false, so no premium state is touched.
            0 -> {
                if (p1 != null) {
                    // _hasPurchased records that any purchase is in the PURCHASED state;
                    // _hasCoinPurchase records that such a purchase names at least one id from the
                    // current inAppProductKeys.
                    var _hasPurchased = false
                    var _hasCoinPurchase = false
                    val _iterator = p1.iterator()
                    while (_iterator.hasNext()) {
                        val n_purchase = _iterator.next()
                        BillingClientHelper.log("purchases --> ${n_purchase}")
                        if (n_purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            _hasPurchased = true
                            // A purchase can list several product ids, and one match against the
                            // current value of inAppProductKeys is enough.
                            if (n_purchase.products.any { it in BillingClientHelper.inAppProductKeys.value }) {
                                _hasCoinPurchase = true
                            }
                        } // n_purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                        // Acknowledgement is launched for every purchase whatever its state, each
                        // on a fresh IO scope that nothing here keeps or cancels. The loop does
                        // not wait, so the premium flags below are set before any acknowledgement
                        // has finished.
                        CoroutineScope(Dispatchers.IO).launch { acknowledgePurchaseCoroutine(_helper, n_purchase) }
                    } // _iterator.hasNext()

                    // Premium is granted only when an error logger is installed, because its app
                    // is what MyPreferences is built from. Example: one PURCHASED subscription
                    // whose id is not an in-app key, plus one PENDING purchase, gives
                    // _hasPurchased true and _hasCoinPurchase false. premiumStatusBackup then
                    // stays untouched while the other premium flags are set.
                    val _errorLogger = BillingClientHelper.errorLogger
                    if (_errorLogger != null && _hasPurchased) {
                        // A purchased coin product is credited by the coins screen, which watches
                        // premiumStatusBackup.
                        if (_hasCoinPurchase) {
                            BillingManager.premiumStatusBackup.value = true
                        }
                        if (BillingManager.myPreferences == null) {
                            BillingManager.myPreferences = MyPreferences(_errorLogger.app)
                        } // BillingManager.myPreferences == null
                        // The grant is recorded in three places: the stored preferences, the
                        // isPremium field and the observable premiumStatus.
                        BillingManager.getMyPreferences().setPremiumUser(true)
                        BillingManager.isPremium = true
                        BillingManager.premiumStatus.value = true
                        if (!(((BillingManager.billingClient != null) && BillingClientHelper.isSubscribed("weekprem"))
                                    || ((BillingManager.billingClient != null) && BillingClientHelper.isSubscribed("monthprem"))
                                    || ((BillingManager.billingClient != null) && BillingClientHelper.isSubscribed("pro_yearly"))
                                    || ((BillingManager.billingClient != null) && BillingClientHelper.isSubscribed("monthprem-offer"))
                                    || ((BillingManager.billingClient != null) && BillingClientHelper.isSubscribed("weekprem-offer"))
                                    || ((BillingManager.billingClient != null) && BillingClientHelper.isSubscribed("quarterlyprem-offer"))
                                    || ((BillingManager.billingClient != null) && BillingClientHelper.isSubscribed("proweekly"))
                                    || (BillingManager.billingClient == null))
                        ) {
                            BillingClientHelper.isSubscribed("free-trial")
                        }
                    } // _errorLogger != null && _hasPurchased
                } // p1 != null
            }
            // 1 is the library's USER_CANCELED code; the branches that follow map codes 2 to 8 one
            // by one onto ErrorType values.
            1 -> {
                BillingClientHelper.log("User pressed back or canceled a dialog. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.USER_CANCELED)
                } // BillingClientHelper.errorLogger != null
            }
            2 -> {
                BillingClientHelper.log("Network connection is down. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.SERVICE_UNAVAILABLE)
                } // BillingClientHelper.errorLogger != null
            }
            3 -> {
                BillingClientHelper.log("Billing API version is not supported for the type requested. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.BILLING_UNAVAILABLE)
                } // BillingClientHelper.errorLogger != null
            }
            4 -> {
                BillingClientHelper.log("Requested product is not available for purchase. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.ITEM_UNAVAILABLE)
                } // BillingClientHelper.errorLogger != null
            }
            5 -> {
                BillingClientHelper.log("Invalid arguments provided to the API. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.DEVELOPER_ERROR)
                } // BillingClientHelper.errorLogger != null
            }
            6 -> {
                BillingClientHelper.log("Fatal error during the API action. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.ERROR)
                } // BillingClientHelper.errorLogger != null
            }
            7 -> {
                BillingClientHelper.log("Failure to purchase since item is already owned. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.ITEM_ALREADY_OWNED)
                } // BillingClientHelper.errorLogger != null
            }
            8 -> {
                BillingClientHelper.log("Failure to consume since item is not owned. Response code: ${p0.responseCode}")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.ITEM_NOT_OWNED)
                } // BillingClientHelper.errorLogger != null
            }
            else -> {
                // Reached for any other code, for example -2 FEATURE_NOT_SUPPORTED or 12
                // NETWORK_ERROR, all of which are reported as the generic ERROR type.
                BillingClientHelper.log("Initialization error: ")
                if (BillingClientHelper.errorLogger != null) {
                    BillingErrorHandler.logBillingError(ErrorType.ERROR)
                } // BillingClientHelper.errorLogger != null
            }
        }
    }
}
