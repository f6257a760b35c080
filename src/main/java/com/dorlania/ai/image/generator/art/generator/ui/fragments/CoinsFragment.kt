/*
 * Supplies the coins screen with a binding produced by CoinsFragmentAction mode 0 and refreshes
 * the balance and premium card on every resume. In onViewCreated it observes crypto prices when
 * the ethereum flag is on, always observes the backup premium status, gives the plan adapter a
 * selection listener, and routes each click to a numbered action.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ui.ActionLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.billing.BillingManager
import app.layout.binding.CoinsFragmentBinding
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import components.PlanSelectAction
import app.ui.CoinPlanAdapter
import app.ui.handlers.CoinsFragmentAction
import app.ui.handlers.CoinsFragmentHiltBase
import app.ui.handlers.CoinsPriceAction
import app.ui.callbacks.BottomSheetFragment

/**
 * Coins screen: shows the coin balance and coin plans and wires the info, ad, back and premium clicks.
 */
class CoinsFragment : CoinsFragmentHiltBase() {

    /**
     * The lazy runs action 0 once; if it returns anything but a CoinsFragmentBinding, the cast
     * throws ClassCastException.
     */
    private val bindingLazy = lazy { CoinsFragmentAction(this, 0)() as CoinsFragmentBinding }
    val binding: CoinsFragmentBinding
        get() = bindingLazy.value

    var selectedPlanIndex: Int = 0
    var coinsPrice: Float = 0f

    /**
     * Must be assigned before onViewCreated reads it; otherwise
     * UninitializedPropertyAccessException is thrown there.
     */
    lateinit var coinsAdapter: CoinPlanAdapter
    var coinPlan = PremiumConstants.gsi_coin_plan_1

    fun refreshCoinsUi() {
        binding.coinsCard.tvCoins.text = preferences.getUserCoins().toString()
        // The card hides only when both flags report premium; for example, isPremium true with
        // premiumStatus still null keeps it visible.
        binding.premiumCard.visibility =
            when {
                !BillingManager.isPremium -> View.VISIBLE
                BillingManager.premiumStatus.value != true -> View.VISIBLE
                else -> View.GONE
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        logScreenView("coins_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        // Only observers added with this view's owner are removed from the shared BillingManager
        // stream.
        BillingManager.premiumStatusBackup.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshCoinsUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (BottomSheetFragment.ethereumEnabled) {
            // The cast is unchecked, so a host other than MainActivity throws ClassCastException
            // here.
            activity?.let { act ->
                (act as MainActivity).cryptoViewModel.uiState.observe(
                    viewLifecycleOwner,
                    Observer(CoinsPriceAction(this, 0))
                )
            }
        }
        binding.apply {
            // With no activity, neither the adapter, the premium observer nor the info and ad
            // clicks are wired.
            activity?.let { act ->
                recyclerView.adapter = coinsAdapter
                BillingManager.premiumStatusBackup.observe(
                    viewLifecycleOwner,
                    Observer(CoinsPriceAction(this@CoinsFragment, 1))
                )
                coinsAdapter.listener = PlanSelectAction(2, this@CoinsFragment, act)
                with(Extensions) {
                    ivInfo.setOnOneClickListener {
                        CoinsFragmentAction(this@CoinsFragment, 3).invoke()
                    }

                    watchAdCard.setOnOneClickListener {
                        ActionLambda(11, this@CoinsFragment, act).invoke()
                    }
                }
            }
        }
        // The back and premium clicks are wired whether or not an activity is attached.
        binding.apply {
            with(Extensions) {
                ivBack.setOnOneClickListener {
                    CoinsFragmentAction(this@CoinsFragment, 1).invoke()
                }

                btnPremium.setOnOneClickListener {
                    CoinsFragmentAction(this@CoinsFragment, 2).invoke()
                }
            }
        }
    }
}
