/*
 * Builds the premium screen's view binding or handles its close button, depending on mode. In mode
 * 0 the fragment's layout inflater creates fragment_premium, and ViewUtils.findViewByIdRecursive
 * locates and checks each required child. The kept views, plus three PlanItemBinding wrappers for
 * the plan cards, go to the CardGridBinding constructor. Any other mode reports the close through
 * analytics and logging, then either calls PremiumFragment.closeScreen or swaps the premium
 * destination for miveVanFragment on the navigation stack. Mode 0 returns a CardGridBinding and
 * other modes return Unit, which is why the result is typed Any.
 */
package app.ui.handlers

import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.PlanItemBinding
import app.layout.binding.CardGridBinding
import androidx.navigation.fragment.NavHostFragment
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment

/**
 * Lambda for PremiumFragment.
 *
 * Mode dispatch:
 *   0 = inflates fragment_premium and binds its views
 *   else = handles the close button
 */
class PremiumFragmentLambda2(
    private val fragment: PremiumFragment,
    private val mode: Int
) : Function0<Any> {

    /**
     * The when is used as an expression, so each branch's last value is what invoke returns.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                // With a null parent and attachToRoot false, the inflated tree stays detached and
                // no parent-based layout params are generated for its root.
                val root = fragment.layoutInflater.inflate(R.layout.fragment_premium, null, false)
                // Every lookup below follows one rule. A missing ID throws NullPointerException
                // naming the resource, such as "Missing required view with ID: …:id/btnBuy", so a
                // layout without any listed ID fails here rather than later. A view of another
                // type fails the cast with ClassCastException.
                val btnBuy = ViewUtils.findViewByIdRecursive(R.id.btnBuy, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnBuy)))
                val btnCross = ViewUtils.findViewByIdRecursive(R.id.btnCross, root) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnCross)))
                val btnPayWithGSI = ViewUtils.findViewByIdRecursive(R.id.btnPayWithGSI, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btnPayWithGSI)))
                // Lookups with no val are presence checks only: their views are discarded and
                // never reach CardGridBinding.
                ViewUtils.findViewByIdRecursive(R.id.constraintLayout3, root) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.constraintLayout3)))
                ViewUtils.findViewByIdRecursive(R.id.imageFilterView10, root) as ImageFilterView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.imageFilterView10)))
                ViewUtils.findViewByIdRecursive(R.id.imageFilterView101, root) as ImageFilterView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.imageFilterView101)))
                ViewUtils.findViewByIdRecursive(R.id.imageView2, root) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.imageView2)))
                ViewUtils.findViewByIdRecursive(R.id.linearLayout6, root) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.linearLayout6)))
                val loadingView = ViewUtils.findViewByIdRecursive(R.id.loading_view, root) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.loading_view)))
                // The plan cards are included layouts, found as plain views and wrapped with
                // PlanItemBinding.bind.
                val monthlyView = ViewUtils.findViewByIdRecursive(R.id.monthly, root)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.monthly)))
                // The plan cards are found as untyped views because PlanItemBinding.bind does its
                // own typing of the included card's children.
                val monthly = PlanItemBinding.bind(monthlyView)
                ViewUtils.findViewByIdRecursive(R.id.progressBar, root) as ProgressBar?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.progressBar)))
                val quarterlyView = ViewUtils.findViewByIdRecursive(R.id.quarterly, root)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.quarterly)))
                val quarterly = PlanItemBinding.bind(quarterlyView)
                ViewUtils.findViewByIdRecursive(R.id.textView18, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.textView18)))
                ViewUtils.findViewByIdRecursive(R.id.tvAdsFree, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvAdsFree)))
                val tvAutoRenew = ViewUtils.findViewByIdRecursive(R.id.tvAutoRenew, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvAutoRenew)))
                val tvCoins = ViewUtils.findViewByIdRecursive(R.id.tvCoins, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvCoins)))
                ViewUtils.findViewByIdRecursive(R.id.tvHPG, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvHPG)))
                val tvImageCreation = ViewUtils.findViewByIdRecursive(R.id.tvImageCreation, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvImageCreation)))
                val tvImageEnhance = ViewUtils.findViewByIdRecursive(R.id.tvImageEnhance, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvImageEnhance)))
                ViewUtils.findViewByIdRecursive(R.id.tvInfiniteVariations, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvInfiniteVariations)))
                ViewUtils.findViewByIdRecursive(R.id.tvNoWatermark, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvNoWatermark)))
                val tvPlan = ViewUtils.findViewByIdRecursive(R.id.tvPlan, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvPlan)))
                ViewUtils.findViewByIdRecursive(R.id.tvUnlimitedStyle, root) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tvUnlimitedStyle)))
                val weeklyView = ViewUtils.findViewByIdRecursive(R.id.weekly, root)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.weekly)))
                val weekly = PlanItemBinding.bind(weeklyView)
                // The root must itself be a ConstraintLayout or this cast throws. The arguments
                // are positional, so swapping two of the same type, such as tvCoins and tvPlan,
                // would still compile but bind the wrong views.
                CardGridBinding(root as ConstraintLayout, btnBuy, btnCross, btnPayWithGSI, loadingView, monthly, quarterly, tvAutoRenew, tvCoins, tvImageCreation, tvImageEnhance, tvPlan, weekly)
            }
            else -> {
                // The analytics event and log are sent on every close, before the premium check,
                // whichever path follows.
                fragment.sendAnalyticsEvent("close_premium_screen")
                Log.i("issue_checker_in_premium", "close_premium_screen")
                // Only an explicit false from checkPremium takes the closeScreen path; every other
                // result goes through the navigation branch.
                if (fragment.checkPremium() == false) {
                    PremiumFragment.closeScreen(fragment)
                } else {
                    Log.i("issue_checker_in_premium", "cross clicked")
                    val currentDestination = NavHostFragment.findNavController(fragment).currentDestination
                    // The destination check stops popBackStack from removing some other screen
                    // once navigation has already left premiumFragment, for example on a repeated
                    // close tap; in that case nothing happens.
                    if (currentDestination != null && currentDestination.id == R.id.premiumFragment) {
                        Log.i("issue_checker_in_premium", "in condition")
                        // Popping before navigating means premiumFragment is not left underneath
                        // miveVanFragment on the back stack.
                        NavHostFragment.findNavController(fragment).popBackStack()
                        NavHostFragment.findNavController(fragment).navigate(R.id.miveVanFragment, null, null)
                    }
                }
                // Gives this branch a Unit value so the when expression still yields something for
                // the Any return type.
                Unit
            }
        }
    }
}
