/*
 * Shows the premium plan screen in one of two layouts, chosen by RemoteConfig.isXhristmasPrimium:
 * the offer layout (bindingNew) with struck-through actual prices, or the standard layout
 * (binding) with those prices hidden. onCreateView returns the chosen root. onViewCreated wires
 * the same layout's plan rows, which pass product ids to PlanSelector and write the quarterly
 * choice into the activity-shared SubscriptionViewModel. Lifecycle methods pair up: onCreate sets
 * isQuarterly and the activity's isPremiumOpen to true, and onDestroyView sets both back to false
 * and cancels the coroutine scope. When billing reports premium, a premium_user flag is saved and
 * kept.
 */
package com.obbetor.aigenerator.presentation.premium

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.obbetor.aigenerator.utils.RemoteConfig
import common.Launche
import databinding.FragmentPremiumBinding
import databinding.FragmentPremiumNewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import plans.PlanSelector
import ui.BackPressCallback
import ui.SafeClickListener
import viewmodel.SubscriptionViewModel

class PremiumFragment : Fragment() {
    /**
     * Product id that matches the initial selection made in onViewCreated: the offer id when the
     * festive flag is on, otherwise the standard quarterly id. It is fixed when the fragment is
     * constructed.
     */
    private var planId: String =
        if (RemoteConfig.isXhristmasPrimium)
            "quarterlyprem-offer"
        else
            "quarterlyprem"

    companion object {
        /**
         * Read once, when the companion is first initialized, so later RemoteConfig changes do not
         * reach it unless it is reassigned.
         */
        var quarterlyCoins = RemoteConfig.coin_quarterly
    }

    /**
     * This main-thread scope belongs to the fragment instance, not to its view. onDestroyView
     * cancels it, and a cancelled scope stays cancelled, so anything launched on it after the view
     * is recreated in the same instance never runs.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Scoped to the host activity through Koin, so isQuarterly written here is seen by any other
     * fragment of that activity that uses this view model.
     */
    private val viewModel: SubscriptionViewModel by activityViewModel()

    ///////// Binding ////////////
    private val binding by lazy { FragmentPremiumBinding.inflate(layoutInflater) }

    /**
     * Both bindings are lazy, so each is inflated only when first touched. onCreateView touches
     * just one, but the ivClose wiring in onViewCreated touches both.
     */
    private val bindingNew by lazy { FragmentPremiumNewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Quarterly starts as the chosen plan, matching the quarterly row that PlanSelector
        // highlights first in onViewCreated. The cast to MainActivity? gives null when there is no
        // activity, but throws if the host is some other activity.
        viewModel.isQuarterly.value = true
        (activity as MainActivity?)?.isPremiumOpen = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must pick the same layout as the branch in onViewCreated, since only the returned root
        // is on screen and wiring the other binding has no visible effect.
        val view = if (RemoteConfig.isXhristmasPrimium) {
            bindingNew.root
        } else {
            binding.root
        }
        return view
    }

    override fun onDestroyView() {
        // The scope is cancelled first so that none of its coroutines touch the view after it goes
        // away. The host activity is then passed to the Launche restore helpers, and the shared
        // flags are cleared.
        scope.cancel()

        activity?.let { Launche.restoreSystemBars(it) }
        activity?.let { Launche.restoreWindowFlags(it) }

        // Reset to false rather than to its value before onCreate, so other screens see a
        // non-quarterly state after this one closes.
        viewModel.isQuarterly.value = false
        (activity as MainActivity?)?.isPremiumOpen = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        (activity as MainActivity?)?.hideBottomNavigation()


        // A callback is added on every resume and owned by viewLifecycleOwner, so each one is
        // dropped when the view is destroyed. Only failures while building or adding it are caught
        // and logged, while findNavController above sits outside the try.
        activity?.let { hostActivity ->
            val owner = viewLifecycleOwner
            val navController = findNavController()
            try {
                hostActivity.onBackPressedDispatcher.addCallback(
                    owner,
                    BackPressCallback(R.id.premium, navController) {
                        findNavController().navigateUp()
                    }
                )
            } catch (e: Exception) {
                Log.d("find", e.toString())
            }
        }
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Launche.isAdShowing = false




        // Christmas Premium UI
        if (RemoteConfig.isXhristmasPrimium) {

            val customText = "COGNISE PRO"
            val spannable = SpannableString(customText)

            // Colors characters 8 to 10 of the title, since end index 11 is exclusive; these are
            // the three letters after the space at index 7. If the activity is null, the span
            // passed is null.
            spannable.setSpan(
                activity?.getColor(R.color.white)?.let { ForegroundColorSpan(it) },
                8,
                11,
                0
            )
            bindingNew.tvTitle.text = spannable
        }



        scope.launch {
        }



        (activity as MainActivity?)?.hideBottomNavigation()



        // In the offer branch, plan taps go through selectOfferPlan with the New ids. The initial
        // selection uses the literal offer quarterly id, the same string that planId holds.
        if (RemoteConfig.isXhristmasPrimium) {
            activity?.let { hostActivity ->
                val onCancel = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                // Only the quarterly rows pass true, and weekly and monthly both pass false, so
                // isQuarterly tells whether quarterly is chosen, not which plan is.
                val onPlanSelected: (Boolean) -> Unit = { isQuarterly ->
                    viewModel.isQuarterly.value = isQuarterly
                }
                with(bindingNew) {
                    val context = root.context
                    weeklyPlan.tvPlanName.text = context.getString(R.string.weekly)
                    monthlyPlan.tvPlanName.text = context.getString(R.string.monthly)
                    quarterlyPlan.tvPlanName.text = context.getString(R.string.quarterly)
                    weeklyPlan.tvPrice.isSelected = true
                    monthlyPlan.tvPrice.isSelected = true
                    quarterlyPlan.tvPrice.isSelected = true
                    PlanSelector.selectOfferPlan(this, hostActivity, "quarterlyprem-offer")

                    // Each plan's row and its price text are wired to the same action, so a tap on
                    // either one selects the plan.
                    weeklyPlan.root.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectOfferPlan(this, hostActivity, Constants.weeklyNewID)
                        onPlanSelected(false)
                    })
                    monthlyPlan.root.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectOfferPlan(this, hostActivity, Constants.MonthlyNewID)
                        onPlanSelected(false)
                    })
                    quarterlyPlan.root.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectOfferPlan(this, hostActivity, Constants.QuarterlyNewIDNew)
                        onPlanSelected(true)
                    })

                    // price texts
                    weeklyPlan.tvPrice.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectOfferPlan(this, hostActivity, Constants.weeklyNewID)
                        onPlanSelected(false)
                    })
                    monthlyPlan.tvPrice.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectOfferPlan(this, hostActivity, Constants.MonthlyNewID)
                        onPlanSelected(false)
                    })
                    quarterlyPlan.tvPrice.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectOfferPlan(this, hostActivity, Constants.QuarterlyNewIDNew)
                        onPlanSelected(true)
                    })


                    weeklyPlan.tvActualPrice.visibility = View.VISIBLE
                    monthlyPlan.tvActualPrice.visibility = View.VISIBLE
                    quarterlyPlan.tvActualPrice.visibility = View.VISIBLE
                    // OR-ing in the strike-through flag keeps any paint flags already set on the
                    // view.
                    weeklyPlan.tvActualPrice.paintFlags = weeklyPlan.tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    monthlyPlan.tvActualPrice.paintFlags = monthlyPlan.tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    quarterlyPlan.tvActualPrice.paintFlags = quarterlyPlan.tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    // Cancel goes through the back dispatcher, so the most recently added enabled
                    // callback handles it, as it would a system back press.
                    btnCancel.setOnClickListener(SafeClickListener(600L) {
                        onCancel()
                    })
                }

            }
        } else {
            // The standard branch has the same wiring, but through selectPlan with the plain ids,
            // starting from the literal quarterly id, and with actual prices hidden.
            activity?.let { hostActivity ->
                val onCancel = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                val onPlanSelected: (Boolean) -> Unit = { isQuarterly ->
                    viewModel.isQuarterly.value = isQuarterly
                }
                with(binding) {
                    val context = root.context
                    weeklyPlan.tvPlanName.text = context.getString(R.string.weekly)
                    monthlyPlan.tvPlanName.text = context.getString(R.string.monthly)
                    quarterlyPlan.tvPlanName.text = context.getString(R.string.quarterly)
                    weeklyPlan.tvPrice.isSelected = true
                    monthlyPlan.tvPrice.isSelected = true
                    quarterlyPlan.tvPrice.isSelected = true
                    PlanSelector.selectPlan(this, hostActivity, "quarterlyprem")

                    weeklyPlan.root.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectPlan(this, hostActivity, Constants.weeklyID)
                        onPlanSelected(false)
                    })

                    monthlyPlan.root.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectPlan(this, hostActivity, Constants.MonthlyID)
                        onPlanSelected(false)
                    })

                    quarterlyPlan.root.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectPlan(this, hostActivity, Constants.QuarterlyID)
                        onPlanSelected(true)
                    })

                    // price texts
                    weeklyPlan.tvPrice.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectPlan(this, hostActivity, Constants.weeklyID)
                        onPlanSelected(false)
                    })

                    monthlyPlan.tvPrice.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectPlan(this, hostActivity, Constants.MonthlyID)
                        onPlanSelected(false)
                    })

                    quarterlyPlan.tvPrice.setOnClickListener(SafeClickListener(600L) {
                        PlanSelector.selectPlan(this, hostActivity, Constants.QuarterlyID)
                        onPlanSelected(true)
                    })

                    weeklyPlan.tvActualPrice.visibility = View.GONE
                    monthlyPlan.tvActualPrice.visibility = View.GONE
                    quarterlyPlan.tvActualPrice.visibility = View.GONE
                    btnCancel.setOnClickListener(SafeClickListener(600L) {
                        onCancel()
                    })
                }
            }
        }




        // Close skips the back stack and navigates straight to mainFragment. Both layouts get this
        // listener, which also inflates whichever binding was not shown.
        bindingNew.ivClose.setOnClickListener {
            findNavController().navigate(R.id.mainFragment)
        }

        binding.ivClose.setOnClickListener {
            findNavController().navigate(R.id.mainFragment)
        }


        // Only a true value writes the flag and a false value leaves it untouched, so once saved
        // in app_data, premium_user stays true. The observer is tied to the view lifecycle and
        // stops with the view.
        BillingManager.isPremiumLiveData.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                requireContext().getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("premium_user", true)
                        apply()
                    }
            }
        }


    }

}
