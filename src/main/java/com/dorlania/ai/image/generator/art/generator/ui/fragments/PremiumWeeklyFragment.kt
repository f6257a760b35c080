/*
 * Shows the weekly subscription offer and drives it. The view comes from a lazily built binding,
 * and the price and terms text depend on whether the store reports a free-trial price. The buy
 * button starts the store purchase only once a product is loaded and the device is online. Premium
 * status is observed per view lifecycle, and the screen navigates up as soon as that status turns
 * true. Both close controls share handleDismiss, which goes back normally when the screen was
 * opened with fromBoarding false. Otherwise it continues to the language or onboarding
 * destination, possibly after an interstitial, depending on the splash day counter.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ads.InterstitialAdHelper
import config.AdConfig2
import base.GenerateFragment
import app.ui.callbacks.BottomSheetFragment
import app.billing.BillingManager
import app.layout.binding.FragmentWeeklyPremiumBinding
import app.ui.handlers.PremiumWeeklyAction

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.android.billingclient.api.ProductDetails

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PremiumWeeklyFragment : GenerateFragment() {
    /**
     * Built on first access by invoking the PremiumWeeklyAction instance and casting its result;
     * the cast throws if that result is not a FragmentWeeklyPremiumBinding. Being lazy, the same
     * binding and root view are kept for the fragment's whole life.
     */
    private val binding by lazy { PremiumWeeklyAction(this, 0)() as FragmentWeeklyPremiumBinding }

    /**
     * All four date strings are formatted once, when the fragment instance is constructed, from
     * the device clock in the default locale, so they do not advance while the same instance stays
     * alive.
     */
    private val todayDate: String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
    /**
     * Offsets from today are trial end +3, unsubscribe +7 and renewal +9 days; the trial text
     * quotes +3 and +9, while the expired text quotes today and +7.
     */
    private val trialEndDate: String = formatDateAfterDays(3)
    private val renewalDate: String = formatDateAfterDays(9)
    private val unsubscribeDate: String = formatDateAfterDays(7)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Turns interstitials off while this screen is shown; only the ad-disabled branch of
        // handleDismiss turns them back on.
        InterstitialAdHelper.adsDisabled = true
        logScreenView("weekly_premium_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        // Remove the premium status observers tied to this view
        BillingManager.premiumStatus.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Empty, so calls to navigateBack on this fragment do nothing; handleDismiss reaches the base
     * behaviour explicitly through super.navigateBack().
     */
    override fun navigateBack() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Null arguments and a false flag both skip this block, leaving the close controls as
            // the layout declares them. Coming from onboarding, the cross is always shown, and the
            // limited-trial text appears only on splash day 2.
            if (fromBoarding == true) {
                if (preferences.splashDayCounter == 2) {
                    btnCross.isVisible = true
                    tvLimitedTrail.isVisible = true
                } else {
                    btnCross.isVisible = true
                    tvLimitedTrail.isVisible = false
                }
            }

            btnCross.setOnOneClickListener { handleDismiss() }
            tvLimitedTrail.setOnOneClickListener { handleDismiss() }

            val price = BillingManager.getFreeTrialPrice()
            // An empty free-trial price string selects the expired-trial texts; any non-empty
            // value selects the three-day-trial texts.
            val isTrailExpired = price.isEmpty()
            // Adjust UI for trial or expired state
            if (isTrailExpired) {
                handleTrailExpired()
            } else {
                threeDayTrial()
            }
            btnBuy.setOnOneClickListener {
                val activity = requireActivity()

                val selectedProduct = BillingManager.selectedProduct
                // The missing-plan check comes first, so an unloaded product shows that toast even
                // when offline.
                if (selectedProduct == null) {
                    activity.showToast(R.string.plan_not_load)
                    return@setOnOneClickListener
                }

                if (!activity.isNetworkAvailable()) {
                    activity.showToast(R.string.no_internet)
                } else {
                    activity.safeLaunchBillingFlow(selectedProduct)
                }
            }

            // Observe premium status changes for each view lifecycle
            viewLifecycleOwnerLiveData.observe(viewLifecycleOwner) { owner ->
                if (owner == null) return@observe
                // Registered against each new view owner, so it goes away with that view. Null and
                // false values are ignored. A true value, including one already held when
                // observing starts, pops this screen.
                BillingManager.premiumStatus.observe(owner) { isPremium ->
                    if (isPremium == true) {
                        view.findNavController().navigateUp()
                    }
                }
            }
        }
    }

    /**
     * Formats a date after a given number of days.
     */
    private fun formatDateAfterDays(days: Int): String {
        val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val cal = Calendar.getInstance()
        cal.time = Date()
        // Adding to DAY_OF_YEAR lets Calendar roll over month and year ends; for example, the 30th
        // of a 31-day month plus 3 gives the 2nd of the next month.
        cal.add(Calendar.DAY_OF_YEAR, days)
        return sdf.format(cal.time)
    }

    /**
     * Retrieves the 'fromBoarding' argument.
     */
    private val fromBoarding: Boolean?
        get() = arguments?.getBoolean("fromBoarding", false)

    /**
     * Adjusts the UI for an expired trial.
     */
    private fun handleTrailExpired() {
        binding.apply {
            // The weekly price is prefixed to the expired-trial suffix text, and the buy button is
            // relabelled to continue.
            tvPrice.text = BillingManager.getProWeeklyPrice() + getString(R.string.expired_three_days_trial_price)
            btnBuy.text = getString(R.string.continue_)

            val sb = StringBuilder().apply {
                append(getString(R.string.expired_subscricption_dis_three_day_trial))
                append(" ")
                append(BillingManager.getProWeeklyPrice())
                append(" ")
                append(getString(R.string._on))
                append(" ")
                append(todayDate)
                append("(${getString(R.string.today_)}) ")
                append(getString(R.string.and_will_be_charged))
                append(" ")
                append(BillingManager.getProWeeklyPrice())
                append(" ")
                append(getString(R.string.aginist_re_new))
                append(" ")
                append(unsubscribeDate)
                append(" ")
                append(getString(R.string.unless_unsub))
            }
            tvDescription.text = sb.toString()
            tvAutoRenew.text = getString(R.string.sub_will_auto_renew_cancel_any_time)
        }
    }

    /**
     * Adjusts the UI for a three-day trial.
     */
    private fun threeDayTrial() {
        binding.apply {
            // Same sentence layout as the expired case, but it quotes trialEndDate and renewalDate
            // instead of today and unsubscribeDate, and it leaves the buy button's label
            // unchanged.
            tvPrice.text = BillingManager.getProWeeklyPrice() + getString(R.string.three_days_trial_price)

            val sb = StringBuilder().apply {
                append(getString(R.string.subscricption_dis_three_day_trial))
                append(" ")
                append(BillingManager.getProWeeklyPrice())
                append(" ")
                append(getString(R.string._on))
                append(" ")
                append(trialEndDate)
                append(" ")
                append(getString(R.string.and_will_be_charged))
                append(" ")
                append(BillingManager.getProWeeklyPrice())
                append(" ")
                append(getString(R.string.aginist_re_new))
                append(" ")
                append(renewalDate)
                append(" ")
                append(getString(R.string.unless_unsub))
            }
            tvDescription.text = sb.toString()
            tvAutoRenew.text = getString(R.string.sub_will_auto_renew_cancel_any_time)
        }
    }

    /**
     * Handles closing the premium screen.
     */
    fun handleDismiss() {
        // Only an arguments Bundle without a true fromBoarding flag leaves through the base
        // navigation. With no arguments at all, fromBoarding is null and the code falls through to
        // the onboarding branches below.
        if (fromBoarding == false) {
            super.navigateBack()
            return
        }

        if (preferences.splashDayCounter == 2) {
            // Without an attached activity, the dismiss is dropped silently.
            val activity = activity ?: return
            if (AdConfig2.premiumInterstitialDisabled) {
                Log.i("tagfsfaa", "onAdDismissedFullScreenContent:false on premium weekly dismiss ")
                // Re-enables interstitials before heading to the language destination with
                // fromSettings set to false.
                InterstitialAdHelper.adsDisabled = false
                this.activity?.let { it as MainActivity }
                postToUiThread(null, R.id.languageFragment, bundleOf("fromSettings" to false), true)
            } else {
                // Navigation waits for the ad to be dismissed. adsDisabled is not reset on this path here.
                InterstitialAdHelper.showInterstitialAd(
                    activity = activity,
                    onImpression = {},
                    onAdDismissed = {
                        postToUiThread(null, R.id.onBoardingFragment, bundleOf("fromSettings" to false), true)
                    }
                )
            }
        } else {
            // Any splash day other than 2 goes to the onboarding destination with no bundle and
            // canDismiss set.
            postToUiThread(
                null,
                R.id.onBoardingFragment,
                canDismiss = true
            )
        }
    }

    /** Whether the screen was opened for the trial offer; null without arguments. */
    fun isTrialOffer(): Boolean? = arguments?.getBoolean("trialOffer", false)

    /**
     * Shows the given string resource id as a short toast.
     */
    private fun Activity.showToast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /**
     * Delegates the connectivity check to InterstitialAdHelper.
     */
    private fun Activity.isNetworkAvailable() = InterstitialAdHelper.isNetworkAvailable(this)

    /** Starts the store's purchase of the weekly plan, whose details the store gave (product). */
    private fun Activity.safeLaunchBillingFlow(product: ProductDetails) = BillingManager.subscribe(this, "proweekly") {}

    companion object {
        /** Leaves the screen as its close controls do. */
        @JvmStatic
        fun closeScreen(fragment: PremiumWeeklyFragment) = fragment.handleDismiss()
    }
}
