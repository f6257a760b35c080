/*
 * Implements one observer function whose kind selects a branch and whose first and second values
 * are cast per branch, so a mismatched pair fails with ClassCastException only when a value
 * arrives. Kind 3 writes all three rounded amounts into the shared PremiumConstants before the
 * fragment rebinds, so bindGsiPlans reads amounts from one price. Kind 4 ignores false and null.
 */
package actions

import android.view.View
import androidx.core.view.isVisible
import app.layout.binding.CardGridBinding
import app.ui.ActionLambda
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import response.CryptoResponse

/**
 * Observers of the premium screen picked by kind. 3 (first: the screen's binding, second: the
 * screen) follows the GSI quote: the loading view shows while it loads, and a price turns each
 * plan's GSI value into its rounded GSI amount, as the coins screen does for its plans. 4 (first:
 * the screen, second: its view) follows the premium status: once premium, the chosen plan's coins
 * are added and the congratulations dialog leaves the screen when it closes.
 */
class SelectCallback(val kind: Int, val first: Any, val second: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            3 -> {
                val state = value as CryptoResponse
                (first as CardGridBinding).loadingView.isVisible = state.isLoading
                // A missing price at any level of the chain becomes 0, which the next check treats
                // as no quote, so the division is skipped and the rounded amounts keep their
                // earlier values.
                val price = state.prices?.data?.GS1?.quote?.USD?.price?.toFloat() ?: 0f
                if (price != 0f) {
                    // Each plan value is divided by the price and truncated toward zero before
                    // rounding; for example 10 at a price of 4 gives 2.5, which is passed on as 2.
                    PremiumConstants.weeklyGSIRound = Constants.roundUpToNearestUpValue((PremiumConstants.weeklyGSI / price).toInt())
                    PremiumConstants.monthlyGSIRound = Constants.roundUpToNearestUpValue((PremiumConstants.monthlyGSI / price).toInt())
                    PremiumConstants.quarterlyGSIRound = Constants.roundUpToNearestUpValue((PremiumConstants.quarterlyGSI / price).toInt())
                    (second as PremiumFragment).bindGsiPlans()
                }
            }
            4 -> if (value == true) {
                val fragment = first as PremiumFragment
                fragment.preferences.addUserCoins(fragment.selectedCoins)
                fragment.showCongratulationsDialog(ActionLambda(16, fragment, second as View))
            }
        }
    }
}
