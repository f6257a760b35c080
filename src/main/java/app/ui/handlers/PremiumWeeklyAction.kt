/*
 * Runs one of several actions of the weekly premium screen, picked by caseId. It can inflate the
 * screen's layout into its binding, navigate to the language screen, log analytics events, close
 * the screen, or start the weekly subscription purchase. The fragment supplies navigation,
 * analytics, preferences and its host activity, and BillingManager starts the purchase. Every
 * caseId outside 0 to 4, including negative ones, takes the purchase branch.
 */
package app.ui.handlers

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.billing.BillingManager
import app.layout.binding.FragmentWeeklyPremiumBinding
import app.ui.callbacks.NoOpAction
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumWeeklyFragment

/**
 * Actions of the weekly premium screen; [caseId] selects which one runs.
 * Case 0 builds the screen's view binding, the others handle navigation,
 * analytics and the subscription purchase.
 */
class PremiumWeeklyAction(
    val fragment: PremiumWeeklyFragment,
    val caseId: Int
) : () -> Any {
    /**
     * The return type is Any because case 0 returns the binding and every other case returns Unit,
     * so a caller of case 0 must cast the result.
     */
    override fun invoke(): Any {
        when (caseId) {
            0 -> {
                // The layout is inflated with no parent and is not attached. The root must be a
                // ConstraintLayout, or the cast when building the binding throws
                // ClassCastException.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_weekly_premium, null, false)
                // Every required view is looked up in order; the first missing one is reported by its ID.
                var id = R.id.btnBuy
                // Each return@run leaves only this block, with id still holding the ID that
                // failed. The plain return that builds the binding leaves invoke itself, so the
                // error path below runs only when a lookup fails. For example, if btnCross is
                // absent, id was set to R.id.btnCross just before its lookup, so the message names
                // btnCross.
                run {
                    val btnBuy = ViewUtils.findChildViewById(R.id.btnBuy, view) as TextView? ?: return@run
                    id = R.id.btnCross
                    val btnCross = ViewUtils.findChildViewById(R.id.btnCross, view) as ImageView? ?: return@run
                    id = R.id.constraintLayout3
                    // Views whose results are discarded still act as presence checks. Without
                    // these lines, the layout could omit them and no error would be raised.
                    ViewUtils.findChildViewById(R.id.constraintLayout3, view) as ConstraintLayout? ?: return@run
                    id = R.id.imageFilterView10
                    ViewUtils.findChildViewById(R.id.imageFilterView10, view) as ImageFilterView? ?: return@run
                    id = R.id.imageView2
                    ViewUtils.findChildViewById(R.id.imageView2, view) as ImageView? ?: return@run
                    id = R.id.layout_100
                    ViewUtils.findChildViewById(R.id.layout_100, view) as ConstraintLayout? ?: return@run
                    id = R.id.textView11
                    ViewUtils.findChildViewById(R.id.textView11, view) as ImageView? ?: return@run
                    id = R.id.textView44
                    ViewUtils.findChildViewById(R.id.textView44, view) as TextView? ?: return@run
                    id = R.id.textView45
                    ViewUtils.findChildViewById(R.id.textView45, view) as TextView? ?: return@run
                    id = R.id.textView8
                    ViewUtils.findChildViewById(R.id.textView8, view) as TextView? ?: return@run
                    id = R.id.tv250Coins
                    ViewUtils.findChildViewById(R.id.tv250Coins, view) as TextView? ?: return@run
                    id = R.id.tv4xImageUpscaling
                    ViewUtils.findChildViewById(R.id.tv4xImageUpscaling, view) as TextView? ?: return@run
                    id = R.id.tvAdsFree
                    ViewUtils.findChildViewById(R.id.tvAdsFree, view) as TextView? ?: return@run
                    id = R.id.tvAdvancesFeatures
                    ViewUtils.findChildViewById(R.id.tvAdvancesFeatures, view) as TextView? ?: return@run
                    id = R.id.tvAutoRenew
                    val tvAutoRenew = ViewUtils.findChildViewById(R.id.tvAutoRenew, view) as TextView? ?: return@run
                    id = R.id.tvAutoRenewtxt
                    val tvAutoRenewtxt = ViewUtils.findChildViewById(R.id.tvAutoRenewtxt, view) as TextView? ?: return@run
                    id = R.id.tvImageCreation
                    ViewUtils.findChildViewById(R.id.tvImageCreation, view) as TextView? ?: return@run
                    id = R.id.tv_limited_trail
                    val tv_limited_trail = ViewUtils.findChildViewById(R.id.tv_limited_trail, view) as TextView? ?: return@run
                    id = R.id.tvPlan
                    ViewUtils.findChildViewById(R.id.tvPlan, view) as TextView? ?: return@run
                    id = R.id.tv_price
                    val tv_price = ViewUtils.findChildViewById(R.id.tv_price, view) as TextView? ?: return@run
                    id = R.id.tvRemoveAds
                    ViewUtils.findChildViewById(R.id.tvRemoveAds, view) as TextView? ?: return@run
                    id = R.id.tvUnlimitedStyles
                    ViewUtils.findChildViewById(R.id.tvUnlimitedStyles, view) as TextView? ?: return@run
                    // The binding receives only the root and six child views. The other lookups
                    // served only to confirm that those views exist.
                    return FragmentWeeklyPremiumBinding(
                        view as ConstraintLayout,
                        btnBuy, btnCross, tvAutoRenew, tvAutoRenewtxt, tv_limited_trail,
                        tv_price
                    )
                }
                // getResourceName turns the numeric ID into its full resource name, so the error
                // message names the missing view rather than giving a number.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            1 -> {
                fragment.safeNavigate(null, R.id.languageFragment, bundleOf("fromSettings" to false), true)
                return kotlin.Unit
            }
            2 -> {
                fragment.sendAnalyticsEvent("after_splash_trial_ad_view")
                return kotlin.Unit
            }
            3 -> {
                fragment.sendAnalyticsEvent("close_weekly_premium_screen")
                // Both the close action and the limited-version action end with the same
                // closeScreen call and differ only in the event they log.
                PremiumWeeklyFragment.closeScreen(fragment)
                return kotlin.Unit
            }
            4 -> {
                fragment.sendAnalyticsEvent("try_limited_version_weekly_screen")
                PremiumWeeklyFragment.closeScreen(fragment)
                return kotlin.Unit
            }
            else -> {
                // The event is logged before the activity check, so it is recorded even when no
                // purchase can start.
                fragment.sendAnalyticsEvent("continue_weekly_premium")
                Log.d("continue_premium", "onViewCreated: before if else case")
                val activity = fragment.activity
                // If the fragment has no activity, nothing is launched and the flag below is left
                // unchanged.
                if (activity != null) {
                    // The comparison with true treats a null result like false, and then the flag
                    // keeps its previous value. The flag is set before the purchase starts,
                    // whatever the purchase's outcome.
                    if (fragment.isTrialOffer() == true) {
                        fragment.preferences.canShow30TrialDialog = true
                    }
                    // An empty free-trial price launches "proweekly" with an empty offer string
                    // and NoOpAction.DEFAULT. Any other price launches it with "free-trial" and
                    // NoOpAction.ALTERNATE.
                    if (BillingManager.getFreeTrialPrice().isEmpty()) {
                        Log.d("continue_premium", "onViewCreated: before if case and PremiumConstants.COGNISE_PREMIUM_PLAN_WEEKLY_TRIAL id is proweekly")
                        BillingManager.launchSubscription(activity, "proweekly", "", NoOpAction.DEFAULT)
                    } else {
                        BillingManager.launchSubscription(activity, "proweekly", "free-trial", NoOpAction.ALTERNATE)
                    }
                }
                return kotlin.Unit
            }
        }
    }
}
