package app.ui.handlers

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingManager
import app.ui.ActionLambda
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumWeeklyFragment

/**
 * Observers of the weekly premium screen; [caseId] selects which one runs.
 * Case 0 reacts to the premium status, the other case starts observing it
 * once the fragment's view lifecycle is available.
 */
class PremiumWeeklyObserver(
    val fragment: PremiumWeeklyFragment,
    val view: View,
    val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // The cast throws if p1 is null or is not a Boolean.
                val shouldNavigate = p1 as Boolean
                if (shouldNavigate) {
                    fragment.showCongratulationsDialog(ActionLambda(16, fragment, view))
                }
            }
            else -> {
                // A null owner means there is no view lifecycle yet, so nothing is observed.
                val premiumStatus = p1 as LifecycleOwner?
                if (premiumStatus != null) {
                    // The observer is tied to viewLifecycleOwner, so it is removed when the view
                    // is destroyed. The nested case 0 then handles each status value.
                    BillingManager.premiumStatus.observe(
                        fragment.viewLifecycleOwner,
                        LambdaObserverAdapter(5, PremiumWeeklyObserver(fragment, view, 0))
                    )
                }
            }
        }
    }
}
