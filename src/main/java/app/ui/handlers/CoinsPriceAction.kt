/*
 * Handles CoinsFragment callbacks that each pass one untyped value, cast inside the branch for the
 * fixed kind. Kind 0 turns a crypto price response into per-plan coin counts stored in
 * PremiumConstants and redraws the plan list. The other kinds react to a Boolean purchase result
 * by granting coins or marking the user permanent, and update BillingManager.premiumStatusBackup.
 * A null value throws at the non-null casts.
 */
package app.ui.handlers

import app.billing.BillingManager
import response.CryptoResponse
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.CoinsFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class CoinsPriceAction(
    val fragment: CoinsFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val response = p as CryptoResponse
                try {
                    // Any null along the price path gives 0f. The check below treats 0f as no
                    // price, so plans are not recomputed and no division by zero happens.
                    fragment.coinsPrice = response
                        .prices?.data?.GS1?.quote?.USD?.price?.toFloat()
                        ?: 0f
                    if (fragment.coinsPrice != 0f) {
                        // Each plan value is divided by the price and truncated before rounding;
                        // for example, 10 / 3.0 = 3.33 becomes 3. Any exception in this block is
                        // swallowed, which leaves the earlier rounded values in place.
                        PremiumConstants.gsi_coin_plan_1Round = Constants.roundUpToNearestUpValue((PremiumConstants.gsi_coin_plan_1 / fragment.coinsPrice).toInt())
                        PremiumConstants.gsi_coin_plan_2Round = Constants.roundUpToNearestUpValue((PremiumConstants.gsi_coin_plan_2 / fragment.coinsPrice).toInt())
                        PremiumConstants.gsi_coin_plan_3Round = Constants.roundUpToNearestUpValue((PremiumConstants.gsi_coin_plan_3 / fragment.coinsPrice).toInt())
                        PremiumConstants.gsi_coin_plan_4Round = Constants.roundUpToNearestUpValue((PremiumConstants.gsi_coin_plan_4 / fragment.coinsPrice).toInt())
                        PremiumConstants.gsi_coin_plan_5Round = Constants.roundUpToNearestUpValue((PremiumConstants.gsi_coin_plan_5 / fragment.coinsPrice).toInt())
                        PremiumConstants.gsi_coin_plan_6Round = Constants.roundUpToNearestUpValue((PremiumConstants.gsi_coin_plan_6 / fragment.coinsPrice).toInt())
                        fragment.coinsAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                }
            }
            1 -> if (p as Boolean) {
                // The granted amount depends on the Ethereum flag: the selected plan index when it
                // is off, coinPlan when it is on. A false result changes nothing.
                if (!BottomSheetFragment.ethereumEnabled) fragment.preferences.addUserCoins(fragment.selectedPlanIndex)
                else fragment.preferences.addUserCoins(fragment.coinPlan)
                BillingManager.premiumStatusBackup.value = false
                fragment.refreshEthereumStatus()
            }
            else -> if (p as Boolean) {
                fragment.preferences.setGsiUserForAlways(true)
                BillingManager.premiumStatusBackup.value = true
            }
        }
    }
}
