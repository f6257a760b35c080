/*
 * Shows the premium subscription screen. It fills the price labels from BillingManager, derives a
 * savings percentage for the yearly plan, and chooses which exits (close cross, "continue with
 * ads" link) appear from appStartCount, SplashFragment.isFirstTime and
 * AdConfig2.premiumScreenType. The screen is left through goBack, either straight from skip or
 * close (guarded by isShown) or through showPremiumFlow, which may show an interstitial first.
 * isWeeklyPlan is set by the trial-price check and the two selection tabs. parseNumericalPart
 * turns store price strings into numbers for the discount.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ads.InterstitialAdHelper
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.R
import config.AdConfig2
import databinding.NewPremiumBinding
import java.math.BigDecimal
import kotlinx.coroutines.launch
import formatting.DensityConverter

class NewPremiumFragment : BaseFragment() {

    private var retryCount: Int = 0
    /**
     * True when there is no free-trial price or after tab 1 is tapped; false after tab 2.
     */
    private var isWeeklyPlan: Boolean = false
    /**
     * Latch that lets skip and close call goBack only once per fragment instance; nothing resets
     * it.
     */
    private var isShown: Boolean = false
    private var premiumVariant = 1
    /**
     * Inflated once per fragment instance; the binding is never null.
     */
    val binding: NewPremiumBinding by lazy { NewPremiumBinding.inflate(layoutInflater)}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return binding!!.root

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InterstitialAdHelper.adsDisabled = true

        premiumVariant = AdConfig2.premiumScreenType
        binding!!.purchase.text = BillingManager.getProYearlyPrice() + getString(R.string.year_cancel_anytime)

        binding!!.purchaseWeekly.text = BillingManager.getProWeeklyPrice() + getString(R.string.week_cancel_anytime)

        binding!!.minimum.text = getString(R.string.upto_image_generation).format("125")
        binding!!.purchaseaudio.text = getString(R.string._coins).format("250")
        binding!!.txtGalberio.text =
            getString(R.string.upto_galberio_generation).format("125")

        // The discount is computed only when both prices are non-empty; otherwise txtDiscountoff
        // keeps its layout text.
        if (BillingManager.getProYearlyPrice().isNotEmpty() && BillingManager.getProWeeklyPrice().isNotEmpty()) {
            // Despite the names, weeklyPrice holds the yearly price and monthlyPrice the weekly
            // price, so pricePerMonth is the yearly plan's cost per week (52.14 weeks a year).
            // Example: yearly 52.14 and weekly 4 give 1 per week, so 100 − 1/4·100 = 75 and the
            // label reads "Save 75%".
            val weeklyPrice = parseNumericalPart(BillingManager.getProYearlyPrice()).toDouble()
            val monthlyPrice = parseNumericalPart(BillingManager.getProWeeklyPrice()).toDouble()
            val pricePerMonth = weeklyPrice / (52.14)
            val discount = (100.0 - (pricePerMonth / monthlyPrice * 100.0))
            binding!!.txtDiscountoff.text =
                getString(R.string.save) + " " + DensityConverter.toDisplay(discount) + "%"
        }
        binding!!.continuewithads.paintFlags =
            binding!!.continuewithads.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        Log.i("key_value", "onViewCreated1:" + AdConfig2.premiumScreenType + " ")
        // The variants apply only on the second start during the first-run flow: 1 shows the link
        // only, 2 shows cross and link, 3 shows the cross only (the link is INVISIBLE, so it keeps
        // its space), and 4 hides both. Any other value leaves both views as laid out.
        if (appPrefs().appStartCount == 2 && SplashFragment.isFirstTime) {
            binding!!.arrowAnim.visibility = View.VISIBLE

            when (AdConfig2.premiumScreenType) {
                1 -> {

                    sendAnalyticsEvent("fob_premium_2p_displayed_text")

                    binding!!.close.visibility = View.GONE
                    binding!!.continuewithads.visibility = View.VISIBLE
                }

                2 -> {

                    sendAnalyticsEvent("fob_premium_2p_displayed_cross_text")

                    lifecycleScope.launch { binding!!.close.visibility = View.VISIBLE }
                    binding!!.continuewithads.visibility = View.VISIBLE

                }

                3 -> {

                    sendAnalyticsEvent("fob_premium_2p_displayed_cross")

                    lifecycleScope.launch { binding!!.close.visibility = View.VISIBLE }
                    binding!!.continuewithads.visibility = View.INVISIBLE
                }

                4 -> {

                    sendAnalyticsEvent("fob_premium_2p_displayed_hard")

                    binding!!.close.visibility = View.GONE
                    binding!!.continuewithads.visibility = View.INVISIBLE
                }
            }

        } else {
            // Outside that case the close cross is always shown. Events are split between
            // first-run starts past the second and later sessions.
            if (SplashFragment.isFirstTime && appPrefs().appStartCount > 2) {
                sendAnalyticsEvent("ob_premium_2p_displayed")
            }

            if (!SplashFragment.isFirstTime){
                sendAnalyticsEvent("premium_2p_displayed")

            }

            lifecycleScope.launch { binding!!.close.visibility = View.VISIBLE }

        }

        binding!!.continuewithads.setOnClickListener {


            showPremiumFlow()

        }


        // With no trial price, the weekly plan is forced and the trial wording (check mark, terms,
        // button text) is switched to plain renewal.
        if (BillingManager.getFreeTrialPrice().isEmpty()) {
            isWeeklyPlan = true

            binding!!.txtTerms.text = getString(R.string.auto_renewal)

            binding!!.checkMark.visibility = View.INVISIBLE

            binding!!.btnSubscribe.text = getString(R.string.continue_)
        }
        // This text is built once, from isWeeklyPlan as it stands here; the tab listeners below
        // change only the flag.
        binding!!.txtDiscounttxt.text = if (isWeeklyPlan) {

            "${BillingManager.getProWeeklyPrice()}/" + getString(R.string.week)
        } else {
            getString(R.string._3_days_for_free_then, BillingManager.getProWeeklyPrice()) +
                getString(R.string.week)
        }

        binding!!.selectionTab1.setOnClickListener {
            isWeeklyPlan = true
        }
        binding!!.selectionTab2.setOnClickListener {
            isWeeklyPlan = false

        }

        // Once the view lifecycle owner exists, the root view is made focusable in touch mode and
        // takes focus.
        viewLifecycleOwnerLiveData.observe(viewLifecycleOwner) { owner ->
            if (owner != null) {
                view.isFocusableInTouchMode = true
                view.requestFocus()
            }
        }

        binding!!.skip.setOnClickListener {
            if (isShown) return@setOnClickListener
            isShown = true

            goBack()
        }

        binding!!.close.setOnClickListener {
            if (isShown) return@setOnClickListener
            isShown = true

            goBack()

        }

    }

    /**
     * When appStartCount is below 2, nothing happens. On exactly 2, the interstitial is shown
     * whatever premiumInterstitial says.
     */
    private fun showPremiumFlow() {
        // On the second start, and on later starts when interstitials are "on", the screen is left
        // once the interstitial is over or when none is shown.
        if (appPrefs().appStartCount == 2) {
            InterstitialAdHelper.showInterstitialAd(
                requireActivity(),
                onAdDismissed = { goBack() },
                onImpression = {},
            )
        } else if (appPrefs().appStartCount > 2) {
            if (AdConfig2.premiumInterstitial == "on") {
                InterstitialAdHelper.showInterstitialAd(
                    requireActivity(),
                    onAdDismissed = { goBack() },
                    onImpression = {},
                )
            } else if (SplashFragment.isFirstTime) {
                lifecycleScope.launch { goBack() }
            } else {
                goBack()
            }

        }

    }

    companion object {

        fun parseNumericalPart(priceString: String): BigDecimal {
            return try {
                // Map Arabic-Indic digits to ASCII digits
                val englishPriceString = priceString
                    .map { char ->
                        if (char in '\u0660'..'\u0669') (char - 0x0660 + '0'.code).toChar() else char
                    }
                    .joinToString(separator = "")
                // Remove everything except digits and dots
                val digits = englishPriceString.replace(Regex("[^\\d.]"), "")
                // Trailing dots, for example from a currency abbreviation, are trimmed: "9.99 Rs."
                // becomes "9.99." and then "9.99".
                val digitsWithDot = digits.trimEnd('.')

                // A string with no digits gives ZERO. Text that BigDecimal rejects, such as a
                // string with two inner dots, throws, is caught, and also gives ZERO.
                if (digitsWithDot.isNotEmpty()) {
                    BigDecimal(digitsWithDot)
                } else {
                    BigDecimal.ZERO
                }
            } catch (e: Exception) {
                Log.e("getNumericalPart", "Error parsing number: ${e.message}", e)
                BigDecimal.ZERO // Return 0 if parsing fails
            }
        }

    }


}
