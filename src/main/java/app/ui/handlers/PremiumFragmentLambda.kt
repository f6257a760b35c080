/*
 * Does one of two jobs for the premium fragment, chosen by mode: building its view binding, or
 * finishing a purchase, which grants coins by plan, marks the user premium in BillingManager and
 * preferences, detaches premium observers and pops the back stack.
 */
package app.ui.handlers

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.R
import androidx.navigation.fragment.NavHostFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import app.billing.BillingManager
import app.layout.binding.PremiumFragment2Binding

/**
 * Mode 0 inflates the premium screen binding; any other mode grants the purchase rewards and closes the screen.
 */
internal class PremiumFragmentLambda(private val fragment: NewPremiumFragment2, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
            
        val view = fragment.layoutInflater.inflate(R.layout.fragment_new_premium_2, null, false)
        return PremiumFragment2Binding.bind(view)
            }

            else -> {
            
    // If the fragment is not added, it gets no coins or premium status, and nothing is popped.
    if (!fragment.isAdded) return Unit
    // Only plan 1 counts as yearly and adds 12000 coins; any other plan value takes the weekly
    // path and adds 250.
    if (fragment.selectedPlan == 1) {
        fragment.sendAnalyticsEvent("purchase_successful_yearly_premium")
        fragment.preferences.let { robloxManager ->
            robloxManager.addUserCoins(12000)
        }
    } else {
        // Logs the balance before the weekly coins are added.
        Log.i("COINS_VALUE", "onViewCreated:${fragment.preferences.getUserCoins()} ")
        fragment.sendAnalyticsEvent("purchase_successful_weekly_premium")
        fragment.preferences.let { robloxManager ->
            robloxManager.addUserCoins(250)
        }
    }

    BillingManager.isPremium=true
    fragment.preferences.setPremiumUser(true)
    BillingManager.premiumStatus.removeObservers(fragment.viewLifecycleOwner)
    NavHostFragment.findNavController(fragment).popBackStack()
    return Unit
}

        }
    }
}
