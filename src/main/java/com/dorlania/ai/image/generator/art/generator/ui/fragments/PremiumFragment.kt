/*
 * Shows a three-card subscription screen that fills its cards either with store prices or with GSI
 * token amounts, depending on ethereumEnabled. onViewCreated wires the card and buy buttons to
 * PremiumPlanClickListener codes. It also registers observers for the crypto UI state, the
 * connection status and the premium status, each wrapped in LambdaObserverAdapter, and
 * onDestroyView removes them. bindFiatPlans and bindGsiPlans each hand off to the other when the
 * mode does not match, so calling either one fills the labels for the current mode. The disclosure
 * dates are computed once, when the fragment instance is constructed.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ui.ActionLambda
import base.GenerateFragment
import actions.SelectCallback
import app.ads.InterstitialAdHelper
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.callbacks.BottomSheetFragment
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import app.layout.binding.CardGridBinding
import app.ui.handlers.revealCrossButton
import app.ui.handlers.LambdaObserverAdapter
import app.ui.handlers.PremiumFragmentLambda2
import app.ui.handlers.PremiumPlanClickListener
import app.ui.handlers.PremiumPurchaseCallback2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.util.ConcatFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PremiumFragment : GenerateFragment() {
    /**
     * Created lazily by PremiumFragmentLambda2 with code 0; the first access in onCreateView
     * inflates it.
     */
    val binding: CardGridBinding by lazy { PremiumFragmentLambda2(this, 0)() as CardGridBinding }

    /**
     * Evaluated at construction with the device locale, as day, short month name and four-digit
     * year; it is not refreshed if the instance lives across midnight.
     */
    val startDate: String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
    /**
     * These defaults match the headerRight card, which is drawn pre-checked in onViewCreated.
     */
    var selectedPlanId: String = "pro_yearly"
    var selectedGsiRound: Int = PremiumConstants.quarterlyGSIRound
    /**
     * Today plus six days, in the same format as startDate.
     */
    val trialEndDate: String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(
        Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DAY_OF_YEAR, 6)
        }.time
    )
    val oneMonthDate = formatDateAfterMonths(1)
    /**
     * Only threeMonthDate appears in the fiat disclosure text built by bindFiatPlans.
     */
    val threeMonthDate = formatDateAfterMonths(3)
    var isGsiMode: Boolean = false
    var selectedCoins: Int = 4000
    var priceScale = 0f
    var loadingDelayMillis = 4000

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        InterstitialAdHelper.adsDisabled = true
        logScreenView("premium_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        // Removal runs before super so viewLifecycleOwner is still available; the crypto observers
        // are removed only when ethereumEnabled is set.
        BillingManager.premiumStatus.removeObservers(viewLifecycleOwner)
        if (ethereumEnabled) {
            getEthereumFlowViewModel().isEthereumConnected().removeObservers(viewLifecycleOwner)
            this.getActivity()
                ?.let { (it as MainActivity).cryptoViewModel.uiState.removeObservers(viewLifecycleOwner) }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isFromBoarding returns null when there are no arguments, and == true treats that null as
        // false.
        if (isFromBoarding() == true) {
            sendAnalyticsEvent("premium_screen_at_start")
        }
        val binding = binding
        // The cross button runs PremiumFragmentLambda2 with code 1.
        binding.btnCross.setOnOneClickListener { PremiumFragmentLambda2(this, 1)() }
        // The crypto UI state is observed only in Ethereum mode with an attached activity, and the
        // host is cast to MainActivity; otherwise the loading view is hidden right away.
        if (ethereumEnabled) {
            this.getActivity()
                ?.let {
                    val cryptoViewModel = (it as MainActivity).cryptoViewModel
                    cryptoViewModel.uiState.observe(
                        viewLifecycleOwner,
                        LambdaObserverAdapter(
                            4,
                            SelectCallback(3, binding, this)
                        )
                    )
                }
        } else binding.loadingView.visibility = View.GONE

        getEthereumFlowViewModel().isEthereumConnected().observe(
            viewLifecycleOwner,
            LambdaObserverAdapter(
                4,
                PremiumPurchaseCallback2(
                    this,
                    1
                )
            )
        )
        // Launched on the main dispatcher in a new CoroutineScope rather than lifecycleScope.
        CoroutineScope(Dispatchers.Main).launch { revealCrossButton(binding) }
        // Card mapping: footerLeft is weekly, headerRight is quarterly and starts checked with the
        // best-value badge, and headerLeft is monthly.
        binding.footerLeft.title.text = getString(R.string.weekly)
        binding.headerRight.title.text = getString(R.string.quarterly)
        binding.headerLeft.title.text = getString(R.string.monthly)
        binding.headerRight.ivBestValue.visibility = View.VISIBLE
        binding.headerRight.ivRadioButton.setImageResource(R.drawable.radio_button_checked_premium)

        BillingManager.premiumStatus.observe(
            viewLifecycleOwner,
            LambdaObserverAdapter(
                4,
                SelectCallback(4, this, view)
            )
        )

        // Codes 0, 1 and 2 select the weekly, quarterly and monthly cards, and code 3 is the buy
        // button.
        binding.footerLeft.plansLayout.setOnClickListener(PremiumPlanClickListener(this, binding, 0))
        binding.headerRight.plansLayout.setOnClickListener(PremiumPlanClickListener(this, binding, 1))
        binding.headerLeft.plansLayout.setOnClickListener(PremiumPlanClickListener(this, binding, 2))

        val continueBtn = binding.btnBuy
        // Exactly one of btnBuy and btnPayWithGSI stays visible, and Ethereum mode also records
        // the user as a GSI user.
        if (ethereumEnabled) continueBtn.visibility = View.GONE
        continueBtn.setOnClickListener(PremiumPlanClickListener(this, binding, 3))

        val subscribeBtn = binding.btnPayWithGSI
        if (!ethereumEnabled) subscribeBtn.visibility = View.GONE
        else preferences.setGsiUserForAlways(true)

        subscribeBtn.setOnOneClickListener(action = ActionLambda(14, this, binding))
    }

    /**
     * In Ethereum mode this delegates to bindGsiPlans; otherwise it sets trial-day labels, store
     * prices and a left-aligned renewal disclosure.
     */
    fun bindFiatPlans() {
        if (ethereumEnabled) {
            bindGsiPlans()
        } else {

            isGsiMode = false
            binding.labelOne.setGravity(Gravity.START)
            binding.footerLeft.days.text = getString(R.string._3_days_free_trail)
            binding.headerRight.days.text = getString(R.string._7_days_free_trail)
            binding.headerLeft.days.text = getString(R.string._5_days_free_trail)
            binding.footerLeft.plansDuration.text = BillingManager.getWeeklyPremPrice()
            binding.headerRight.plansDuration.text = BillingManager.getProYearlyPrice()
            binding.headerLeft.plansDuration.text = BillingManager.getMonthlyPrice()
            binding.btnBuy.text = getString(R.string.continue_)
            binding.btnPayWithGSI.text = getString(R.string.pay_with_gsi)
            // The disclosure reads: base text, yearly price, "on", startDate, "and will be
            // charged", the price again, the renewal text, threeMonthDate, then the unsubscribe
            // clause.
            val basePart = getString(R.string.subscricption_dis)
            val sb = ConcatFormatter.joinStrings(
                basePart,
                " ",
                BillingManager.getProYearlyPrice(),
                " ",
                getString(R.string._on)
            )
                .append(" ")
            sb.appendAll(
                startDate,
                " ",
                getString(R.string.and_will_be_charged),
                " ",
            )

            sb.appendAll(
                BillingManager.getProYearlyPrice(),
                " ",
                getString(R.string.aginist_re_new),
                " "
            )

            sb.append(threeMonthDate)
                .append(" ")
                .append(getString(R.string.unless_unsub))
            binding.labelOne.text = sb.toString()
        }
    }

    /**
     * Appends each part in argument order using append(Any).
     */
    private fun StringBuilder.appendAll(vararg parts: Any) {
        for (part in parts) append(part)
    }


    /**
     * Reads the "fromBoarding" argument, defaulting to false when the key is absent.
     */
    fun isFromBoarding(): Boolean? {

        return this.arguments?.getBoolean("fromBoarding", false)

    }

    /**
     * Empty override, so the base class behaviour for this hook does not run on this screen.
     */
    override fun refreshEthereumStatus() {}

    /**
     * The current LiveData value, which is null until a premium status has been posted.
     */
    fun checkPremium(): Boolean? = BillingManager.premiumStatus.value

    fun bindGsiPlans() {
        // --- Configure layout for GSI mode ---
        if (ethereumEnabled) {
            // GSI mode centres the label and shows PremiumConstants round amounts in place of
            // store prices.
            isGsiMode = true
            binding.labelOne.setGravity(Gravity.CENTER)

            // --- Update plan labels ---
            (binding.footerLeft.plansDuration as TextView).text =
                "${PremiumConstants.weeklyGSIRound.toString()} GSI"
            (binding.headerRight.plansDuration as TextView).text =
                "${PremiumConstants.quarterlyGSIRound.toString()} GSI"
            (binding.headerLeft.plansDuration as TextView).text =
                "${PremiumConstants.monthlyGSIRound.toString()} GSI"

            // --- Update button texts ---
            binding.btnBuy.text = getString(R.string.continue_with_google)
            binding.btnPayWithGSI.text = getString(R.string.purchase_with_metamask)
            // A fixed English sentence rather than a string resource.
            binding.labelOne.text = "Subscription will not auto renew. Cancel anytime"
        } else {
            bindFiatPlans()
        }
    }

    companion object {
        /** Leaves the premium screen for the previous one. */
        @JvmStatic
        fun closeScreen(fragment: PremiumFragment) = fragment.navigateBack()

        @JvmStatic
        fun formatDateAfterMonths(months: Int): String {
            val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.time = Date() // current date
            calendar.add(Calendar.MONTH, months)
            return sdf.format(calendar.time)
        }
    }

}
