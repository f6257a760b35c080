/*
 * Receives purchase results for a premium screen, logs the matching analytics event and closes the
 * screen on success. Mode 0 expects a Boolean. On true, it picks events from
 * SplashFragment.firstLaunch, the stored app start count, fragment.retryCount,
 * fragment.premiumVariant and the shared PremiumConstants flags, then posts
 * fragment.finishPremium; on false it does nothing. Any other mode expects a LifecycleOwner and,
 * when one arrives, registers a fresh mode-0 instance on BillingManager.premiumStatus so later
 * status values reach the mode-0 path.
 */
package app.ui.handlers

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment

class PremiumPurchaseCallback(
    private val fragment: NewPremiumFragment,
    private val anchorView: View,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws on null or on a non-Boolean value.
                if (value as Boolean) {
                    if (SplashFragment.firstLaunch) {

                        if (fragment.preferences.appStartCount == 2) {
                            // isTrialOfferAvailable is the shared flag that PremiumClickListener
                            // also writes before starting a purchase. On the second start, these
                            // checks are independent, so more than one event can fire. For
                            // example, a trial offer with retryCount 1 logs both the free-trial
                            // event and the yearly event.
                            if (PremiumConstants.isTrialOfferAvailable) {
                                when (fragment.premiumVariant) {
                                    1 -> fragment.logEvent("fob_premium_2p_free_trial_purchased_text")
                                    2 -> fragment.logEvent("fob_premium_2p_free_trial_purchased_both")
                                    3 -> fragment.logEvent("fob_premium_2p_free_trial_purchased_cross")
                                    4 -> fragment.logEvent("fob_premium_2p_free_trial_purchased_hard")
                                }
                            }
                            if (fragment.retryCount == 1) {
                                when (fragment.premiumVariant) {
                                    1 -> fragment.logEvent("fob_premium_2p_yearly_purchased_text")
                                    2 -> fragment.logEvent("fob_premium_2p_yearly_purchased_both")
                                    3 -> fragment.logEvent("fob_premium_2p_yearly_purchased_cross")
                                    4 -> fragment.logEvent("fob_premium_2p_yearly_purchased_hard")
                                }
                            }
                            if (fragment.retryCount == 0) {
                                // retryCount 0 without a trial offer gives the weekly event.
                                // retryCount values other than 0 and 1 log only the trial event,
                                // if there is one.
                                if (!PremiumConstants.isTrialOfferAvailable) {
                                    when (fragment.premiumVariant) {
                                        1 -> fragment.logEvent("fob_premium_2p_weekly_purchased_text")
                                        2 -> fragment.logEvent("fob_premium_2p_weekly_purchased_both")
                                        3 -> fragment.logEvent("fob_premium_2p_weekly_purchased_cross")
                                        4 -> fragment.logEvent("fob_premium_2p_weekly_purchased_hard")
                                    }
                                }
                            }
                            // Logged in addition to any plan event whenever isFromTrialDialog is
                            // set.
                            if (PremiumConstants.isFromTrialDialog) {
                                fragment.logEvent("fob_miss_trial_dialouge_purchsed")
                            }

                        } else {
                            // Other start counts use an else-if chain, so at most one ob_ event
                            // fires, and a retryCount outside 0 and 1 logs none.
                            if (fragment.retryCount == 1) {
                                fragment.logEvent("ob_premium_2p_yearly_purchased")
                            } else if (PremiumConstants.isTrialOfferAvailable && fragment.retryCount == 0) {
                                fragment.logEvent("ob_premium_2p_free_trial_purchased")
                            } else if (fragment.retryCount == 0) {
                                fragment.logEvent("ob_premium_2p_weekly_purchased")
                            }
                        }
                    } else {
                        // On later launches the three conditions exclude each other, so at most
                        // one event is logged.
                        if (fragment.retryCount == 1) {
                            fragment.logEvent("premium_2p_yearly_purchased")
                        }
                        if (PremiumConstants.isTrialOfferAvailable && fragment.retryCount == 0) {
                            fragment.logEvent("premium_2p_free_trial_purchased")
                        }
                        if (!PremiumConstants.isTrialOfferAvailable && fragment.retryCount == 0) {
                            fragment.logEvent("premium_2p_weekly_purchased")
                        }
                    }
                    // Finishing is posted through fragment.postAction rather than run inline, and
                    // it happens for every true value whatever was logged.
                    fragment.postAction {
                        fragment.finishPremium()
                    }
                }
            }

            else -> {
                // The owner only gates registration; the observer is bound to
                // fragment.viewLifecycleOwner, not to the value received.
                val owner = value as LifecycleOwner?
                owner?.let {
                    BillingManager.premiumStatus.observe(
                        fragment.viewLifecycleOwner,
                        PremiumPurchaseCallback(fragment, anchorView, 0)
                    )
                }
            }
        }
    }
}
