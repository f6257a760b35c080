/*
 * Handles the results PremiumFragment receives from the GSI side. Mode 0 records a successful GSI
 * purchase in the fragment's preferences and raises BillingManager.premiumStatus. Any other mode
 * uses the flag to switch the screen between GSI plans and store plans.
 */
package app.ui.handlers

import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment

/**
 * Callback for PremiumFragment with mode-based dispatch:
 *   0 = GSI purchase result (stores the purchase and its duration)
 *   else = wallet connection (binds the GSI plans when connected, else the store plans)
 */
class PremiumPurchaseCallback2(
    private val fragment: PremiumFragment,
    private val mode: Int
) : Function1<Any?, Any> {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // A null argument throws NullPointerException and a non-Boolean throws
                // ClassCastException, while false leaves every stored value unchanged.
                if ((arg as Boolean?)!!) {
                    fragment.preferences.setIsGsiPurchased(true)
                    val preferences = fragment.preferences
                    val gsiRound = fragment.selectedGsiRound
                    // The day count follows the card chosen last. The weekly round gives 7, the
                    // monthly round 30, and anything else, including the quarterly round, 180.
                    preferences.setGsiDays(if (gsiRound == PremiumConstants.weeklyGSIRound) 7 else if (gsiRound == PremiumConstants.monthlyGSIRound) 30 else 180)
                    fragment.preferences.setGsiPurchasedTime(System.currentTimeMillis())
                    // Premium status is raised only after the flag, days and purchase time are
                    // stored.
                    BillingManager.premiumStatus.value = true
                }
            }
            else -> {
                val isPremiumStatus: Boolean = (arg as Boolean?)!!
                // The flag is stored before binding so that later plan-card clicks pick the
                // matching cost label.
                fragment.isGsiMode = isPremiumStatus
                if (isPremiumStatus) {
                    fragment.bindGsiPlans()
                } else {
                    fragment.bindFiatPlans()
                }
            }
        }
    }
}
