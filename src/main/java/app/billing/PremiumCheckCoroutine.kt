/*
 * Decides a few seconds after setup whether the user is premium, and publishes the answer to
 * BillingManager's isPremium, premiumStatus and the stored preference. Two checks run in turn,
 * first on the non-empty purchase lists and then on a set of named subscriptions, and each falls
 * back to the GSI purchase window. Because the second check replaces what the first wrote, its
 * answer is the one that stays. The caller must run this on the main thread, since it sets
 * LiveData values directly.
 */
package app.billing

import android.app.Application
import android.util.Log
import app.billing2.BillingClientHelper
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import logging.Logger2

/**
 * After a 3 second delay, updates the premium state from purchases, subscriptions
 * or a still valid GSI purchase.
 */
suspend fun CoroutineScope.premiumCheckCoroutine(app: Application) {
    async { }.onAwait
    // The fixed wait gives the helper time to connect and load purchases; nothing here waits for
    // that load to finish.
    delay(3000L)
    val helper = BillingManager.billingClient
    // Either a non-empty subscription list or a non-empty in-app purchase list marks the user premium; both
    // require a created billing client.
    if ((helper != null && BillingClientHelper.purchasedSubscriptions.isNotEmpty()) ||
        (BillingManager.billingClient != null && BillingClientHelper.purchasedInAppProducts.isNotEmpty())
    ) {
        // Preferences are created here as well because this can run before anything else has made
        // them; the same guard repeats in each branch below.
        if (BillingManager.myPreferences == null) {
            BillingManager.myPreferences = MyPreferences(app)
        }
        BillingManager.getMyPreferences().setPremiumUser(true)
        Log.i(BillingManager.TAG, "setUpConnection: User is Premium")
        BillingManager.isPremium = true
        BillingManager.premiumStatus.value = true
    } else {
        if (BillingManager.myPreferences == null) {
            BillingManager.myPreferences = MyPreferences(app)
        }
        // With no store purchase, a GSI purchase inside its day window still grants premium; for
        // example, one made 3 days ago with 7 stored days passes.
        if (BillingManager.isGsiPremiumValid(app)) {
            BillingManager.premiumStatus.value = true
            BillingManager.getMyPreferences().setPremiumUser(true)
            BillingManager.isPremium = true
        } else {
            BillingManager.getMyPreferences().setPremiumUser(false)
            Log.i(BillingManager.TAG, "setUpConnection: User is not Premium")
            BillingManager.isPremium = false
            BillingManager.premiumStatus.value = false
        }
    }
    // This second check runs every time, and its branches overwrite isPremium, premiumStatus and
    // the stored flag set above, so it decides the final state unless it throws.
    try {
        // Since && binds tighter than ||, each id counts only when a helper has been created and
        // isSubscribed reports that id.
        if (BillingManager.billingClient != null && BillingClientHelper.isSubscribed("weekprem") ||
            BillingManager.billingClient != null && BillingClientHelper.isSubscribed("monthprem") ||
            BillingManager.billingClient != null && BillingClientHelper.isSubscribed("pro_yearly") ||
            BillingManager.billingClient != null && BillingClientHelper.isSubscribed("monthprem-offer") ||
            BillingManager.billingClient != null && BillingClientHelper.isSubscribed("weekprem-offer") ||
            BillingManager.billingClient != null && BillingClientHelper.isSubscribed("quarterlyprem-offer") ||
            BillingManager.billingClient != null && BillingClientHelper.isSubscribed("proweekly") ||
            BillingManager.billingClient != null && BillingClientHelper.isSubscribed("free-trial")
        ) {
            if (BillingManager.myPreferences == null) {
                BillingManager.myPreferences = MyPreferences(app)
            }
            BillingManager.getMyPreferences().setPremiumUser(true)
            Log.i(BillingManager.TAG, "setUpConnection: User is Premium")
            BillingManager.isPremium = true
            BillingManager.premiumStatus.value = true
        } else {
            if (BillingManager.myPreferences == null) {
                BillingManager.myPreferences = MyPreferences(app)
            }
            if (BillingManager.isGsiPremiumValid(app)) {
                BillingManager.premiumStatus.value = true
                BillingManager.getMyPreferences().setPremiumUser(true)
                BillingManager.isPremium = true
            } else {
                BillingManager.getMyPreferences().setPremiumUser(false)
                Log.i(BillingManager.TAG, "setUpConnection: User is not Premium")
                BillingManager.isPremium = false
                BillingManager.premiumStatus.value = false
            }
        }
    } catch (e: NullPointerException) {
        // A NullPointerException from these calls is logged and swallowed, which leaves in place
        // whatever the first check or this branch had already written.
        Logger2.log("onClientReady: EXCP 1-------------------------> ", e.message, BillingManager.TAG)
    }
}
