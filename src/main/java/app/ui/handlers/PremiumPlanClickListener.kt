package app.ui.handlers

import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import app.billing.BillingManager
import app.layout.binding.CardGridBinding
import app.ui.callbacks.NoOpAction
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment

/**
 * Click listener shared by the premium plan cards and the main purchase button.
 *
 * Mode constants:
 *   0 = weekly plan card selected (updates plan labels and auto-renew text)
 *   1 = quarterly plan card selected
 *   2 = monthly plan card selected
 *   else = main purchase/continue button clicked
 */
class PremiumPlanClickListener(
    private val fragment: PremiumFragment,
    private val binding: CardGridBinding,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * One listener instance exists per mode, so the branch is fixed at construction and the
     * clicked view argument is never read.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> { // Context: Weekly Plan Card Selection
                fragment.sendAnalyticsEvent("weekly_premium")
                // Each branch sets all three best-value badges and all three radio icons, so
                // exactly one card looks selected whatever was chosen before.
                binding.footerLeft.ivBestValue.isVisible = true
                binding.headerRight.ivBestValue.isVisible = false
                binding.headerLeft.ivBestValue.isVisible = false
                binding.labelThree.text = fragment.getString(R.string.upto_75_image_creations)
                binding.labelFour.text = fragment.getString(R.string.upto_150_image_enhancements)
                binding.labelTwo.text = fragment.getString(R.string._200_coins)
                binding.labelFive.text = fragment.getString(R.string.weekly_plan)
                binding.footerLeft.ivRadioButton.setImageResource(R.drawable.radio_button_checked_premium)
                binding.headerRight.ivRadioButton.setImageResource(R.drawable.radio_button_unchecked_premium)
                binding.headerLeft.ivRadioButton.setImageResource(R.drawable.radio_button_unchecked_premium)
                // selectedPlanId, selectedGsiRound and selectedCoins are set together so the purchase button
                // and the GSI callback read a consistent plan; each card branch must assign all
                // three.
                fragment.selectedPlanId = "weekprem"
                fragment.selectedGsiRound = PremiumConstants.weeklyGSIRound
                fragment.selectedCoins = 200
                // Before purchase the label spells out the intro price, the charge and the renewal
                // date; once isGsiMode is set it switches to a fixed untranslated sentence
                // instead.
                val costLabel = if (!fragment.isGsiMode) "${fragment.getString(R.string.subscricption_dis)} ${BillingManager.getWeeklyPremPrice()} ${fragment.getString(R.string._on)} ${fragment.startDate} ${fragment.getString(R.string.and_will_be_charged)} ${BillingManager.getWeeklyPremPrice()} ${fragment.getString(R.string.aginist_re_new)} ${fragment.trialEndDate} ${fragment.getString(R.string.unless_unsub)}" else "Subscription will not auto renew. Cancel anytime"
                binding.labelOne.text = costLabel
            }
            1 -> { // Context: Quarterly Plan Card Selection
                fragment.sendAnalyticsEvent("quaterly_premium")
                binding.footerLeft.ivBestValue.isVisible = false
                binding.headerRight.ivBestValue.isVisible = true
                binding.headerLeft.ivBestValue.isVisible = false
                binding.labelThree.text = fragment.getString(R.string.upto_1500_image_creations)
                binding.labelFour.text = fragment.getString(R.string.upto_700_image_enhancements)
                binding.labelTwo.text = fragment.getString(R.string._4000_coins)
                binding.labelFive.text = fragment.getString(R.string.quarterly_plan)
                binding.footerLeft.ivRadioButton.setImageResource(R.drawable.radio_button_unchecked_premium)
                binding.headerRight.ivRadioButton.setImageResource(R.drawable.radio_button_checked_premium)
                binding.headerLeft.ivRadioButton.setImageResource(R.drawable.radio_button_unchecked_premium)
                // The quarterly card maps to the "pro_yearly" product id, not a quarterly one;
                // this string is what launchSubscription receives.
                fragment.selectedPlanId = "pro_yearly"
                fragment.selectedGsiRound = PremiumConstants.quarterlyGSIRound
                fragment.selectedCoins = 4000
                val costLabel = if (!fragment.isGsiMode) "${fragment.getString(R.string.subscricption_dis)} ${BillingManager.getProYearlyPrice()} ${fragment.getString(R.string._on)} ${fragment.startDate} ${fragment.getString(R.string.and_will_be_charged)} ${BillingManager.getProYearlyPrice()} ${fragment.getString(R.string.aginist_re_new)} ${fragment.threeMonthDate} ${fragment.getString(R.string.unless_unsub)}" else "Subscription will not auto renew. Cancel anytime"
                binding.labelOne.text = costLabel
            }
            2 -> { // Context: Monthly Plan Card Selection
                fragment.sendAnalyticsEvent("monthly_premium")
                binding.footerLeft.ivBestValue.isVisible = false
                binding.headerRight.ivBestValue.isVisible = false
                binding.headerLeft.ivBestValue.isVisible = true
                binding.labelThree.text = fragment.getString(R.string.upto_500_image_creations)
                binding.labelFour.text = fragment.getString(R.string.upto_1000_image_enhancements)
                binding.labelTwo.text = fragment.getString(R.string._1000_coins)
                binding.labelFive.text = fragment.getString(R.string.monthly_plan)
                binding.footerLeft.ivRadioButton.setImageResource(R.drawable.radio_button_unchecked_premium)
                binding.headerRight.ivRadioButton.setImageResource(R.drawable.radio_button_unchecked_premium)
                binding.headerLeft.ivRadioButton.setImageResource(R.drawable.radio_button_checked_premium)
                fragment.selectedPlanId = "monthprem"
                fragment.selectedGsiRound = PremiumConstants.monthlyGSIRound
                fragment.selectedCoins = 1000
                // Only the monthly text puts a line break before the closing unsubscribe sentence.
                val costLabel = if (!fragment.isGsiMode) "${fragment.getString(R.string.subscricption_dis)} ${BillingManager.getMonthlyPrice()} ${fragment.getString(R.string._on)} ${fragment.startDate} ${fragment.getString(R.string.and_will_be_charged)} ${BillingManager.getMonthlyPrice()} ${fragment.getString(R.string.aginist_re_new)} ${fragment.oneMonthDate} \n${fragment.getString(R.string.unless_unsub)}" else "Subscription will not auto renew. Cancel anytime"
                binding.labelOne.text = costLabel
            }
            else -> { // Context: Next/Continue Button Click & Purchase Flow Start
                Log.d("continue_premium", "onViewCreated: before if else case")
                fragment.sendAnalyticsEvent("continue_premium")
                // The button's current text decides the path: when it reads the continue_ string
                // the subscription is launched directly, otherwise the plans are bound again.
                if (binding.btnBuy.text == fragment.getString(R.string.continue_)) {
                    Log.d("continue_premium", "onViewCreated: if case")
                    val activity = fragment.activity
                    // A detached fragment has no activity, in which case the click does nothing
                    // beyond logging.
                    if (activity != null) {
                        BillingManager.launchSubscription(activity, fragment.selectedPlanId, "", NoOpAction.DEFAULT)
                    }
                } else {
                    Log.d("continue_premium", "onViewCreated: else case")
                    fragment.bindFiatPlans()
                }
            }
        }
    }
}
