/*
 * Reacts to premium status for the second premium screen: an instance built with mode 0 takes a
 * Boolean status, and any other mode takes a lifecycle owner. The non-zero mode, given a non-null
 * owner, subscribes a new mode-0 instance to BillingManager.premiumStatus through
 * LambdaObserverAdapter, so status values are delivered to the Boolean path. On true, that path
 * sends analytics events chosen from SplashFragment.isFirstTime, the app start count,
 * PremiumConstants flags, the fragment's selectedPlan and AdConfig2.premiumValue. It then shows
 * the congratulations dialog. On false it does nothing.
 */
package app.ui.handlers

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingManager
import config.AdConfig2
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment

class PremiumPurchaseLambda(
        val fragment: NewPremiumFragment2,
        val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
                // Dispatch is by mode alone, so the caller must pass the type the mode expects:
                // mode 0 needs a non-null Boolean, and a null or another type makes the cast
                // throw. Other modes need a LifecycleOwner or null.
                when (mode) {
                        0 -> {
                                invoke(value as Boolean)
                        }
                        else -> {
                                invoke(value as LifecycleOwner?)
                        }
                }
        }

        private fun invoke(
        isPremium: Boolean
) {
                // A false status returns without logging or showing anything.
                if (isPremium) {
                        var fragment = fragment
                        // Event names split by launch: the "fob_" prefix applies on the first run
                        // when the app start count is exactly 2, "ob_" on the first run with any
                        // other count, and no prefix after the first run.
                        if (SplashFragment.isFirstTime) {
                                if (fragment.preferences.appStartCount == 2) {
                                        // In this branch the trial, yearly and weekly checks are
                                        // separate ifs, so one purchase can send several events.
                                        // With a trial available and selectedPlan 1, both the
                                        // free-trial and the yearly event go out. The weekly event
                                        // is held back whenever a trial is available.
                                        if (PremiumConstants.isTrialOfferAvailable) {
                                                //for free trial offer
                                                when (AdConfig2.premiumValue) {
                                                        // premiumValue 1 to 4 picks the suffix text, both,
                                                        // cross or hard, and any other value sends nothing
                                                        // from this when or the two below. Example:
                                                        // premiumValue 3, a trial available and selectedPlan
                                                        // 0 send fob_premium_2p_free_trial_purchased_cross,
                                                        // with nothing from the yearly or weekly checks.
                                                        1 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_free_trial_purchased_text"
                                                                        )
                                                                }
                                                        2 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_free_trial_purchased_both"
                                                                        )
                                                                }
                                                        3 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_free_trial_purchased_cross"
                                                                        )
                                                                }
                                                        4 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_free_trial_purchased_hard"
                                                                        )
                                                                }
                                                }
                                        }
                                        // Yearly events depend only on selectedPlan being 1, not
                                        // on whether a trial is offered.
                                        if (fragment.selectedPlan == 1) {
                                                //Yearly plan
                                                when (AdConfig2.premiumValue) {
                                                        1 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_yearly_purchased_text"
                                                                        )
                                                                }
                                                        2 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_yearly_purchased_both"
                                                                        )
                                                                }
                                                        3 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_yearly_purchased_cross"
                                                                        )
                                                                }
                                                        4 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_yearly_purchased_hard"
                                                                        )
                                                                }
                                                }
                                        }
                                        // Weekly events need selectedPlan 0 and no trial offer, so
                                        // with a trial available, plan 0 is reported only as the
                                        // trial above.
                                        if (fragment.selectedPlan == 0 && !PremiumConstants.isTrialOfferAvailable) {
                                                //weekly plan
                                                when (AdConfig2.premiumValue) {
                                                        1 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_weekly_purchased_text"
                                                                        )
                                                                }
                                                        2 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_weekly_purchased_both"
                                                                        )
                                                                }
                                                        3 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_weekly_purchased_cross"
                                                                        )
                                                                }
                                                        4 ->
                                                                run {
                                                                        fragment.sendAnalyticsEvent(
                                                                                "fob_premium_2p_weekly_purchased_hard"
                                                                        )
                                                                }
                                                }
                                        }
                                        // Sent in addition to any plan event above whenever the
                                        // purchase started from the trial dialog.
                                        if (PremiumConstants.isFromTrialDialog) {
                                                //trial from dialog
                                                fragment.sendAnalyticsEvent("fob_miss_trial_dialouge_purchsed")
                                        }
                                } else {
                                        // This is an else-if chain, so at most one event is sent
                                        // and yearly takes priority. A trial event needs
                                        // selectedPlan 0, and a plan other than 0 or 1 sends
                                        // nothing.
                                        if (fragment.selectedPlan == 1) {
                                                //yearly plan
                                                fragment.sendAnalyticsEvent("ob_premium_2p_yearly_purchased")
                                        } else if (PremiumConstants.isTrialOfferAvailable && fragment.selectedPlan == 0) {
                                                //trial offer available
                                                fragment.sendAnalyticsEvent("ob_premium_2p_free_trial_purchased")
                                        } else if (fragment.selectedPlan == 0) {
                                                //weekly plan
                                                fragment.sendAnalyticsEvent("ob_premium_2p_weekly_purchased")
                                        }
                                }
                        } else {
                                // These ifs are separate, but their conditions exclude one
                                // another. Plan 1 gives yearly, and plan 0 gives free trial when a
                                // trial is available and weekly otherwise. Any other plan sends
                                // nothing.
                                if (fragment.selectedPlan == 1) {
                                        //yearly plan
                                        fragment.sendAnalyticsEvent("premium_2p_yearly_purchased")
                                }
                                if (PremiumConstants.isTrialOfferAvailable
                                ) {
                                        //trial offer
                                        if (fragment.selectedPlan == 0) {
                                                fragment.sendAnalyticsEvent("premium_2p_free_trial_purchased")
                                        }
                                }
                                if (fragment.selectedPlan == 0 && !PremiumConstants.isTrialOfferAvailable) {
                                        //weekly plan
                                        fragment.sendAnalyticsEvent("premium_2p_weekly_purchased")
                                        Log.i("after_premium", "onViewCreated:15 ")
                                }
                        }
                        // Runs for every true status on all branches, after the events; the
                        // dialog's callback runs PremiumFragmentLambda in mode 1 on the same
                        // fragment.
                        fragment.showCongratulationsDialog { PremiumFragmentLambda(fragment, 1)() }
                }
        }

        private fun invoke(
        bool: LifecycleOwner?
) {
                // A null owner skips the subscription. A non-null one serves only as that
                // condition, since the observation is tied to the fragment's viewLifecycleOwner.
                bool?.let {
                        // The observer wraps a fresh mode-0 instance, which is how Boolean values
                        // reach the purchase path. viewLifecycleOwner can only be read while the
                        // fragment has a view.
                        BillingManager.premiumStatus.observe(
                                fragment.viewLifecycleOwner,
                                LambdaObserverAdapter(2, PremiumPurchaseLambda(fragment, 0))
                        )
                }
        }
}
