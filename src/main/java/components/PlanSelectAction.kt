/*
 * Turns a tap on a coin plan into a DeferredAction built from the coins screen's adapter, the row
 * position and the plan, and runs it at once.
 */
package components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.DeferredAction
import com.dorlania.ai.image.generator.art.generator.ui.fragments.CoinsFragment
import com.dorlania.ai.image.generator.art.generator.ui.models.CoinCredits

/**
 * The coin plan list's click listener, set by the coins screen (kind 2): a tapped plan is selected
 * and its purchase starts (DeferredAction kind 1).
 */
class PlanSelectAction(val kind: Int, val fragment: Fragment, val context: FragmentActivity) {
    fun onPlanClick(position: Int, item: CoinCredits) {
        // fragment must be a CoinsFragment; any other fragment makes this cast throw
        // ClassCastException.
        DeferredAction((fragment as CoinsFragment).coinsAdapter, position, item)()
    }
}
