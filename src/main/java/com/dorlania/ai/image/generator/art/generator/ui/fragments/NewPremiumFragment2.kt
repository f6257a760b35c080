/*
 * Shows a two-plan paywall offering yearly and weekly subscriptions, and turns the store price
 * strings into a weekly savings percentage. It also decides, from the first-run state and
 * AdConfig2.trialDialogType, whether the close cross and the "continue with ads" link are shown
 * and which analytics event is sent. Each click is handed to a PremiumClickListener with its own
 * integer code (0 to 5). Leaving the screen goes through refreshEthereumStatus (back) or
 * openNextScreen, and both choose a delayed navigation task on the first run and the base class
 * behaviour otherwise.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ads.InterstitialAdHelper
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.GenerateFragment
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.R
import config.AdConfig2
import app.layout.binding.PremiumFragment2Binding
import formatting.DensityConverter
import app.ui.handlers.LambdaObserverAdapter
import app.ui.handlers.NavigateAfterDelayAltTask
import app.ui.handlers.NavigateAfterDelayTask
import app.ui.handlers.PremiumClickListener
import app.ui.handlers.PremiumFragmentLambda
import app.ui.handlers.PremiumPurchaseLambda
import kotlinx.coroutines.launch
import strings.StringFormatter
import java.math.BigDecimal

class NewPremiumFragment2 : GenerateFragment() {
    var trialShown = false
    /**
     * Built lazily by PremiumFragmentLambda with code 0 and then cast, so onCreateView creates it
     * and onViewCreated reuses the same instance.
     */
    val binding: PremiumFragment2Binding by lazy { PremiumFragmentLambda(this, 0)() as PremiumFragment2Binding }
    /**
     * Overwritten in onViewCreated with trialDialogType, so the default of 1 only applies before
     * the view exists; trackPlanClick logs nothing for values outside 1 to 4.
     */
    var selectedPlan: Int = 1
    var lastPlan: Int = 0
    /**
     * Set to true only when the store reports no free-trial price; it chooses the trialInfoText
     * format further down.
     */
    var hasNoTrial: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Back-close path: it does nothing when the fragment is detached, logs the close event, and on
     * the first run launches NavigateAfterDelayAltTask in lifecycleScope instead of the base
     * behaviour.
     */
    override fun refreshEthereumStatus() {
        if (activity != null) {
            sendAnalyticsEvent("fob_premium_closed_from_back")
            if (SplashFragment.isFirstTime) {
                lifecycleScope.launch(block = NavigateAfterDelayAltTask(this, null))
            } else {
                super.refreshEthereumStatus()
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("premium_value","showTrialDialog: "+ AdConfig2.trialDialogType.toString())
        InterstitialAdHelper.adsDisabled = true
        selectedPlan = AdConfig2.trialDialogType
        val priceProYearly = BillingManager.getProYearlyPrice()

        // Keeps only digits and dots, so "$1,040.00" becomes "1040.00", which divided by 52 at two
        // decimals with half-even rounding is 20.00; an empty or multi-dot string throws and falls
        // back to zero.
        val clean = priceProYearly.replace("[^\\d.]".toRegex(), "")

        var numberFromYearly: BigDecimal
        try {
            numberFromYearly = clean.toBigDecimal().divide(52.toBigDecimal(), 2, BigDecimal.ROUND_HALF_EVEN)
        } catch (_: Exception) {
            numberFromYearly = BigDecimal(0)
        }

        // A zero result, whether from a failed parse or a zero price, hides the yearly label with
        // INVISIBLE, which keeps its layout space.
        if (numberFromYearly == BigDecimal(0))
            binding.yearText.visibility = View.INVISIBLE
        else
            binding.yearText.text = "${BillingManager.getProYearlyPrice()} / year"

        binding.weekText.text =
            "${BillingManager.getProWeeklyPrice()} / ${getString(R.string.week)}"
        binding.imageText.text = getString(R.string.upto_image_generation).format("125")
        binding.coinsText.text = getString(R.string._coins).format("250")

        binding.galberioText.text = getString(R.string.upto_galberio_generation).format("125")
        binding.autoRenewalText.text =
            getString(R.string.auto_renewal).format(BillingManager.getProYearlyPrice())
        // The savings figure uses 52.14 weeks per year, so yearly 52.14 and weekly 2.00 give 100 -
        // (52.14 / 52.14 / 2.00) * 100 = 50, shown as "Save 50% per week".
        if (BillingManager.getProYearlyPrice().isNotEmpty() && BillingManager.getProWeeklyPrice().isNotEmpty()) {
            val numberFromYearly = parseNumericalPart(BillingManager.getProYearlyPrice()).toDouble()
            val numberFromWeekly = parseNumericalPart(BillingManager.getProWeeklyPrice()).toDouble()
            val discount = 100 - (numberFromYearly / 52.14 / numberFromWeekly) * 100
            binding.saveText.text =
                getString(R.string.save) + " " + DensityConverter.toDisplay(
                    discount
                ) + "% per week"
        }


        // The underline flag is OR-ed in so the text's existing paint flags are kept.
        binding.continuewithads.paintFlags =
            binding.continuewithads.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Only on the first run with exactly two app starts: type 1 shows the ads link only, 2
        // shows both, 3 shows the cross only, and 4 shows neither; any other value leaves the
        // layout's default visibility.
        if (preferences.getAppStartCount() == 2 && SplashFragment.isFirstTime) {
            binding.arrowAnim.visibility = View.VISIBLE
            when (AdConfig2.trialDialogType) {
                1 -> {
                    sendAnalyticsEvent("fob_premium_2p_displayed_text")
                    binding.close.visibility = View.GONE
                    binding.continuewithads.visibility = View.VISIBLE
                }
                2 -> {
                    sendAnalyticsEvent("fob_premium_2p_displayed_cross_text")
                    binding.close.visibility = View.VISIBLE
                    binding.continuewithads.visibility = View.VISIBLE
                }
                3 -> {
                    sendAnalyticsEvent("fob_premium_2p_displayed_cross")
                    binding.close.visibility = View.VISIBLE
                    binding.continuewithads.visibility = View.INVISIBLE
                }
                4 -> {
                    sendAnalyticsEvent("fob_premium_2p_displayed_hard")
                    binding.close.visibility = View.GONE
                    binding.continuewithads.visibility = View.INVISIBLE
                }
            }
        } else {
            // Here the cross is always shown; a first run with a start count below 2 sends no
            // display event.
            if (SplashFragment.isFirstTime && preferences.getAppStartCount() > 2)
                sendAnalyticsEvent("ob_premium_2p_displayed")
            if (!SplashFragment.isFirstTime)
                sendAnalyticsEvent("premium_2p_displayed")
            binding.close.visibility = View.VISIBLE
        }
        binding.continuewithads.setOnClickListener(PremiumClickListener(this, 0))
        // With no trial price, the billing line, the button label and the trial note switch to the
        // plain weekly-charge form.
        if (BillingManager.getFreeTrialPrice().isEmpty()) {
            hasNoTrial = true
            binding.billedText.text =
                BillingManager.getProWeeklyPrice() + getString(R.string.billed_every_week_auto_renewal)
            binding.trialNote.visibility = View.INVISIBLE
            binding.continueLabel.text = getString(R.string.continue_)
        }
        binding.trialInfoText.text = if (hasNoTrial) StringFormatter.joinParts(
            BillingManager.getProWeeklyPrice(),
            "/",
            getString(R.string.week)
        ) else StringFormatter.joinTwo(
            getString(R.string._3_days_for_free_then, BillingManager.getProWeeklyPrice()),
            getString(R.string.week)
        )
        binding.yearlyButton.setOnClickListener(PremiumClickListener(this, 1))
        binding.termsLink.setOnClickListener(PremiumClickListener(this, 2))

        // Observes the view lifecycle owner through LambdaObserverAdapter code 2 wrapping
        // PremiumPurchaseLambda code 1.
        viewLifecycleOwnerLiveData.observe(
            viewLifecycleOwner,
            LambdaObserverAdapter(2, PremiumPurchaseLambda(this, 1))
        )

        binding.continueButton.setOnClickListener(PremiumClickListener(this, 3))
        binding.close.setOnClickListener(PremiumClickListener(this, 4))
        binding.restoreButton.setOnClickListener(PremiumClickListener(this, 5))
    }

    /**
     * Same branching as refreshEthereumStatus, but it sends no close event and uses
     * NavigateAfterDelayTask; it calls super directly, so the override's analytics are skipped.
     */
    fun openNextScreen() {
        if (activity != null) {
            if (SplashFragment.isFirstTime) {
                lifecycleScope.launch(block = NavigateAfterDelayTask(this, null))
            } else {
                super.refreshEthereumStatus()
            }

        }
    }

    /**
     * Sends the continue-click event that matches the dialog variant stored in selectedPlan.
     */
    fun trackPlanClick() {
        when (selectedPlan) {
            1 -> sendAnalyticsEvent("fob_premium_2p_weekly_cont_clicked_text")
            2 -> sendAnalyticsEvent("fob_premium_2p_weekly_cont_clicked_both")
            3 -> sendAnalyticsEvent("fob_premium_2p_weekly_cont_clicked_cross")
            4 -> sendAnalyticsEvent("fob_premium_2p_weekly_cont_clicked_hard")
        }
    }

    companion object {
        @JvmStatic
        fun parseNumericalPart(price: String): BigDecimal {
            return try {
                // Arabic-Indic digits are mapped to ASCII digits before parsing
                val latinDigits = price.map { char ->
                    when (char) {
                        '\u0660' -> '0'
                        '\u0661' -> '1'
                        '\u0662' -> '2'
                        '\u0663' -> '3'
                        '\u0664' -> '4'
                        '\u0665' -> '5'
                        '\u0666' -> '6'
                        '\u0667' -> '7'
                        '\u0668' -> '8'
                        '\u0669' -> '9'
                        else -> char
                    }
                }.joinToString("")
                // Java's \d matches only ASCII digits by default, which is why the mapping above
                // runs first; trailing dots, as in "4.99 Rs." giving "4.99.", are trimmed so
                // BigDecimal accepts "4.99".
                val cleanedString = Regex("[^\\d.]").replace(latinDigits, "").trimEnd('.')
                // An input with no digits at all yields ZERO without an exception.
                if (cleanedString.isNotEmpty()) {
                    BigDecimal(cleanedString)
                } else {
                    BigDecimal.ZERO
                }
            } catch (e: Exception) {
                // Other malformed strings, such as ".4.99" left over from a leading abbreviation,
                // end up here and are logged before ZERO is returned.
                Log.e("getNumericalPart", "Error parsing number: ${e.message}", e)
                BigDecimal.ZERO
            }
        }
    }
}
