/*
 * Performs one of five CoinsFragment actions, chosen by kind, and returns that action's result as
 * Any?. Kind 0 inflates the coins layout and builds a CoinsFragmentBinding from views found by a
 * recursive id search. If a view is missing, it fails with the first missing id. The other kinds
 * refresh state, open a premium screen picked by remote config, post a further action onto the
 * info icon, or grant coins. The fragment is held for the object's lifetime, and each call reads
 * its current binding, preferences and navigation state.
 */
package app.ui.handlers

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.ActionWrapper
import app.layout.binding.CoinsFragmentBinding
import app.ui.callbacks.BottomSheetFragment
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutCoinsBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.CoinsFragment
import com.google.android.material.card.MaterialCardView

/**
 * kind is fixed at construction, so an instance always runs the same branch; any value outside 0
 * to 3 takes the coin-granting branch.
 */
class CoinsFragmentAction(
    val fragment: CoinsFragment,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The layout is inflated with no parent and attachToRoot false, so the returned root is
        // not attached to any view here.
        0 -> fragment.layoutInflater.inflate(R.layout.fragment_coins, null as ViewGroup?, false)
            .let { v ->
                // Id of the view currently looked up, reported if it is missing
                var missingId = R.id.appbar
                // Each lookup first records its id in missingId. The first null result leaves the
                // block by return@run and falls through to the throw, so the message names exactly
                // that view. Views such as coin_ic_1 or or_tx are only checked for presence and
                // are not kept in the binding.
                run {
                    if (ViewUtils.findViewByIdRecursive(R.id.appbar, v) as ConstraintLayout? == null) return@run
                    missingId = R.id.become_vip
                    if (ViewUtils.findViewByIdRecursive(R.id.become_vip, v) as MaterialCardView? == null) return@run
                    missingId = R.id.btnPremium
                    val btnPremium = ViewUtils.findViewByIdRecursive(R.id.btnPremium, v) as ConstraintLayout? ?: return@run
                    missingId = R.id.coin_ic_1
                    if (ViewUtils.findViewByIdRecursive(R.id.coin_ic_1, v) as ImageView? == null) return@run
                    missingId = R.id.get_1_tx
                    if (ViewUtils.findViewByIdRecursive(R.id.get_1_tx, v) as TextView? == null) return@run
                    missingId = R.id.iv_back
                    val ivBack = ViewUtils.findViewByIdRecursive(R.id.iv_back, v) as ImageView? ?: return@run
                    missingId = R.id.iv_info
                    val ivInfo = ViewUtils.findViewByIdRecursive(R.id.iv_info, v) as ImageView? ?: return@run
                    missingId = R.id.layout_coins
                    val layoutCoinsView = ViewUtils.findViewByIdRecursive(R.id.layout_coins, v) ?: return@run
                    val layoutCoins = LayoutCoinsBinding.bind(layoutCoinsView)
                    missingId = R.id.more_coin_tx
                    if (ViewUtils.findViewByIdRecursive(R.id.more_coin_tx, v) as TextView? == null) return@run
                    missingId = R.id.or_tx
                    if (ViewUtils.findViewByIdRecursive(R.id.or_tx, v) as TextView? == null) return@run
                    missingId = R.id.premium_card
                    val premiumCard = ViewUtils.findViewByIdRecursive(R.id.premium_card, v) as MaterialCardView? ?: return@run
                    missingId = R.id.rec_tx
                    if (ViewUtils.findViewByIdRecursive(R.id.rec_tx, v) as TextView? == null) return@run
                    missingId = R.id.rv_coins_plan
                    val rvCoinsPlan = ViewUtils.findViewByIdRecursive(R.id.rv_coins_plan, v) as RecyclerView? ?: return@run
                    missingId = R.id.unlock_tx
                    if (ViewUtils.findViewByIdRecursive(R.id.unlock_tx, v) as TextView? == null) return@run
                    missingId = R.id.watch_ad_card
                    val watchAdCard = ViewUtils.findViewByIdRecursive(R.id.watch_ad_card, v) as ConstraintLayout? ?: return@run
                    missingId = R.id.watch_ad_tx
                    if (ViewUtils.findViewByIdRecursive(R.id.watch_ad_tx, v) as TextView? == null) return@run
                    // Reached only when all sixteen lookups succeed; return@let makes the binding
                    // the value of the whole kind 0 branch and skips the throw.
                    return@let CoinsFragmentBinding(
                        v as ConstraintLayout,
                        btnPremium,
                        ivBack,
                        ivInfo,
                        layoutCoins,
                        premiumCard,
                        rvCoinsPlan,
                        watchAdCard
                    )
                }
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }
        1 -> fragment.refreshEthereumStatus()
        // Designs 1 and 2 open different premium screens; any other configured value does nothing
        // and yields Unit.
        2 -> when (PremiumConstants.premium_screen_design) {
            1 -> fragment.navigateTo(null, R.id.newPremiumFragment)

            2 -> fragment.navigateTo(null, R.id.newPremiumFragment2)

            else -> Unit
        }
        3 -> fragment.binding.let {
            // post queues the wrapped action on the view's message queue instead of running it
            // now. The explicit Unit keeps the branch's value from being post's Boolean.
            it.ivInfo.post(ActionWrapper(1, fragment, it))
            Unit
        }
        else -> {
            // Coins are added before the refresh so the redrawn UI already counts the two extra
            // coins; the branch yields refreshCoinsUi's return value.
            fragment.preferences.addUserCoins(2)
            fragment.refreshCoinsUi()
        }
    }
}
