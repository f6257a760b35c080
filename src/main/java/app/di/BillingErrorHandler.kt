/*
 * Hands MApp's Hilt component manager its application component, which is a new AppComponent
 * wrapped around the app. A stateless companion helper turns billing error types into debug log
 * lines under BillingManager.TAG, so callers can log an error without holding an instance.
 */
package app.di

import android.util.Log
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.MApp
import ads.WrappedTarget
import com.obbetor.iap.billing.model.ErrorType
import dagger.hilt.android.internal.managers.ComponentSupplier

/**
 * Supplies MApp's component manager with the application component, built around the app. The
 * billing-error logging helper sits in the companion object and needs no instance.
 */
class BillingErrorHandler(val app: MApp) : ComponentSupplier {
    /**
     * Each call returns a new AppComponent with its own DoubleCheck caches, so two results would
     * not share singletons; code that needs one graph must reuse the first result.
     */
    override fun get(): Any = AppComponent(WrappedTarget(app))

    companion object {

        // Logs at debug level only and returns nothing, so a reported error is recorded but not
        // retried, rethrown or shown; e.g. ErrorType.USER_CANCELED produces the line
        // "onBillingError: USER_CANCELED".
        fun logBillingError(errorType: ErrorType) {
            // Each listed value logs its own name after the same prefix; any ErrorType value not
            // listed reaches the empty else branch and writes nothing.
            when(errorType) {
                ErrorType.CLIENT_NOT_READY -> {
                    Log.d(BillingManager.TAG, "onBillingError: CLIENT_NOT_READY")
                }
                ErrorType.CLIENT_DISCONNECTED -> {
                    Log.d(BillingManager.TAG, "onBillingError: CLIENT_DISCONNECTED")
                }
                ErrorType.PRODUCT_NOT_EXIST -> {
                    Log.d(BillingManager.TAG, "onBillingError: PRODUCT_NOT_EXIST")
                }
                ErrorType.BILLING_ERROR -> {
                    Log.d(BillingManager.TAG, "onBillingError: BILLING_ERROR")
                }
                ErrorType.USER_CANCELED -> {
                    Log.d(BillingManager.TAG, "onBillingError: USER_CANCELED")
                }
                ErrorType.SERVICE_UNAVAILABLE -> {
                    Log.d(BillingManager.TAG, "onBillingError: SERVICE_UNAVAILABLE")
                }
                ErrorType.BILLING_UNAVAILABLE -> {
                    Log.d(BillingManager.TAG, "onBillingError: BILLING_UNAVAILABLE")
                }
                ErrorType.ITEM_UNAVAILABLE -> {
                    Log.d(BillingManager.TAG, "onBillingError: ITEM_UNAVAILABLE")
                }
                ErrorType.DEVELOPER_ERROR -> {
                    Log.d(BillingManager.TAG, "onBillingError: DEVELOPER_ERROR")
                }
                ErrorType.ERROR -> {
                    Log.d(BillingManager.TAG, "onBillingError: ERROR")
                }
                ErrorType.ITEM_ALREADY_OWNED -> {
                    Log.d(BillingManager.TAG, "onBillingError: ITEM_ALREADY_OWNED")
                }
                ErrorType.ITEM_NOT_OWNED -> {
                    Log.d(BillingManager.TAG, "onBillingError: ITEM_NOT_OWNED")
                }
                ErrorType.SERVICE_DISCONNECTED -> {
                    Log.d(BillingManager.TAG, "onBillingError: SERVICE_DISCONNECTED")
                }
                ErrorType.ACKNOWLEDGE_ERROR -> {
                    Log.d(BillingManager.TAG, "onBillingError: ACKNOWLEDGE_ERROR")
                }
                // A warning is logged at the same debug level as the errors, so the log level
                // alone does not tell warnings apart.
                ErrorType.ACKNOWLEDGE_WARNING -> {
                    Log.d(BillingManager.TAG, "onBillingError: ACKNOWLEDGE_WARNING")
                }
                ErrorType.OLD_PURCHASE_TOKEN_NOT_FOUND -> {
                    Log.d(BillingManager.TAG, "onBillingError: OLD_PURCHASE_TOKEN_NOT_FOUND")
                }
                else -> {}
            }
        }
    }
}
