package app.ui2

import app.billing2.BillingClientHelper
import app.di.BillingErrorHandler
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.obbetor.iap.billing.model.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The billing client's connection listener: target is the BillingClientHelper that connects. The
 * library branches of the merged class stand in MultiAdapter.library.kt, which the build leaves
 * out.
 */
class MultiAdapter(val target: Any?, val type: Int) : BillingClientStateListener {

    /**
     * A lost connection is logged and a reconnect is launched on the main dispatcher.
     */
    override fun onBillingServiceDisconnected() {
        BillingClientHelper.log("Fail to connect with Google Play")
        val manager = target as BillingClientHelper
        CoroutineScope(Dispatchers.Main).launch { BillingClientHelper.reconnect(manager) }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 launches the product and purchase queries on the main dispatcher; code 3
        // (billing unavailable) is logged.
        if (billingResult.responseCode == 0) {
            val manager = target as BillingClientHelper
            BillingClientHelper.log("Connected to Google Play")
            CoroutineScope(Dispatchers.Main).launch { BillingClientHelper.onConnected(manager) }
        } else if (billingResult.responseCode == 3) {
            BillingClientHelper.log("Billing unavailable: ${billingResult.debugMessage}")
            if (BillingClientHelper.errorLogger != null) {
                BillingErrorHandler.logBillingError(ErrorType.BILLING_UNAVAILABLE)
            }
        }
    }
}
