/*
 * Reacts to clicks on a two-plan premium screen, and the mode fixed at construction picks the
 * action. Modes 0 and 4 log a close event and call fragment.openNextScreen. Modes 1 and 2 select
 * the yearly or weekly plan and restyle its card, mode 3 starts the billing flow, and any other
 * mode opens the privacy page. Modes 1 and 2 write fragment.selectedPlan and fragment.trialShown,
 * which mode 3 and later mode 2 clicks read, so continue acts on the last plan selected here.
 * Event names come from SplashFragment.isFirstTime, the stored app start count and the AdConfig2
 * variants.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import config.AdConfig2
import app.billing.BillingManager
import app.ui.callbacks.NoOpAction
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class PremiumClickListener(
    private val fragment: NewPremiumFragment2,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read; only mode and the shared state decide the outcome.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // This is a first-launch close on the second app start. buttonVariant 1 or 2
                // selects the event, and other variants log nothing. Example: isFirstTime true,
                // appStartCount 2 and buttonVariant 2 log fob_premium_2p_closed_both_from_text.
                if (SplashFragment.isFirstTime && fragment.preferences.appStartCount == 2) {
                    when (AdConfig2.buttonVariant) {
                        1 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_closed_text")
                        }

                        2 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_closed_both_from_text")
                        }
                    }
                    // This repeats the outer conditions, so here it reduces to a non-empty
                    // free-trial price. The screen then advances only if the fragment still has an
                    // activity, and the return skips the openNextScreen call below so the screen
                    // is not advanced twice. With an empty price, control falls through to that
                    // call.
                    if ((fragment.preferences.appStartCount == 2) && (BillingManager.getFreeTrialPrice().isNotEmpty() && SplashFragment.isFirstTime)) {
                        if (fragment.activity != null) {
                            fragment.openNextScreen()
                        }
                        return
                    }
                } else {
                    // This handles every case outside the second-start first launch. Later
                    // launches log premium_2p_closed_from_text, first launches past two starts log
                    // the ob_ event, and first launches with fewer than two starts log nothing.
                    if (!SplashFragment.isFirstTime) {
                        fragment.sendAnalyticsEvent("premium_2p_closed_from_text")
                    }
                    if (SplashFragment.isFirstTime && (fragment.preferences.appStartCount > 2))
                        fragment.sendAnalyticsEvent("ob_premium_2p_closed_from_text")
                }
                fragment.openNextScreen()
            }

            1 -> {
                // Marks that the yearly plan was picked; mode 2 reads this before clearing it to
                // choose its event.
                fragment.trialShown = true
                if (!SplashFragment.isFirstTime) {
                    fragment.sendAnalyticsEvent("premium_2p_yearly_select")
                } else if (fragment.preferences.appStartCount > 2) {
                    fragment.sendAnalyticsEvent("ob_premium_2p_yearly_select")
                } else {
                    // Only first launches with at most two starts reach this point, and
                    // premiumVariant values outside 1 to 4 log no event.
                    when (AdConfig2.premiumVariant) {
                        1 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_yearly select_text")
                        }

                        2 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_yearly_select_both")

                        }

                        3 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_yearly_select_cross")

                        }

                        4 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_yearly select_hard")

                        }
                    }
                }
                fragment.binding.weeklyRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.uncheck_circle,
                    0,
                    0,
                    0
                )
                fragment.binding.yearlyRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.check_circle,
                    0,
                    0,
                    0
                )
                // Each figure is substituted into a localized format string. Mode 2 writes the
                // same three views with its own figures, so the last selection wins.
                fragment.binding.coinsText.text = String.format(
                    fragment.getString(R.string._coins),
                    "12000"
                )
                fragment.binding.imageText.text = String.format(
                    fragment.getString(R.string.upto_image_generation),
                    "6000"
                )
                fragment.binding.galberioText.text = String.format(
                    fragment.getString(R.string.upto_galberio_generation),
                    "6000"
                )
                // 1 means yearly; mode 3 buys pro-yearly for any value other than 0.
                fragment.selectedPlan = 1
                fragment.binding.yearlyCard.strokeWidth = 4
                fragment.binding.yearlyCard.strokeColor =
                    fragment.resources.getColor(R.color.app_gradient_start)
                fragment.binding.weeklyCard.strokeWidth = 0
                fragment.binding.trialInfoText.text =
                    BillingManager.getProYearlyPrice() + "/" + fragment.getString(R.string.yearly)
                fragment.binding.continueLabel.text = fragment.getString(R.string.continue_)
            }

            2 -> {
                // Event choice reads trialShown before it is cleared below. With appStartCount 2,
                // the premiumVariant event is logged unless this is a later launch after a yearly
                // pick. Otherwise, a first launch after a yearly pick logs
                // ob_premium_2p_weekly_select and a later launch after a yearly pick logs
                // premium_2p_weekly_select. Without a yearly pick, nothing is logged.
                if (SplashFragment.isFirstTime || !fragment.trialShown) {
                    if (fragment.preferences.appStartCount == 2) {
                        when (AdConfig2.premiumVariant) {
                            1 -> {
                                fragment.sendAnalyticsEvent("fob_premium_2p_weekly_select_text")
                            }

                            2 -> {
                                fragment.sendAnalyticsEvent("fob_premium_2p_weekly_select_both")
                            }

                            3 -> {
                                fragment.sendAnalyticsEvent("fob_premium_2p_weekly_select_cross")
                            }

                            4 -> {
                                fragment.sendAnalyticsEvent("fob_premium_2p_weekly_select_hard")
                            }
                        }
                    } else if (fragment.trialShown)
                        fragment.sendAnalyticsEvent("ob_premium_2p_weekly_select")
                } else {
                    fragment.sendAnalyticsEvent("premium_2p_weekly_select")
                }
                fragment.trialShown = false
                // Logs a second event on top of the one above when a first launch past the second
                // start offers a trial.
                if (fragment.preferences.appStartCount > 2 && (SplashFragment.isFirstTime && !fragment.hasNoTrial))
                    fragment.sendAnalyticsEvent("ob_premium_2p_free_trial_clicked")
                fragment.binding.yearlyRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.uncheck_circle,
                    0,
                    0,
                    0
                )
                fragment.binding.weeklyRadio.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.check_circle,
                    0,
                    0,
                    0
                )
                fragment.binding.coinsText.text =
                    String.format(fragment.getString(R.string._coins), "250")
                fragment.binding.imageText.text =
                    String.format(fragment.getString(R.string.upto_image_generation), "125")
                fragment.binding.galberioText.text =
                    String.format(fragment.getString(R.string.upto_galberio_generation), "125")
                // 0 means weekly; mode 3 turns 0 into the weekly trial or the plain weekly
                // purchase.
                fragment.selectedPlan = 0
                fragment.binding.continueLabel.text =
                        fragment.getString(R.string.start_3_days_trail)
                fragment.binding.weeklyCard.strokeWidth = 4
                fragment.binding.yearlyCard.strokeWidth = 0
                // Overrides the label set just above: continue_ when there is no trial,
                // continue_for_free otherwise.
                if (fragment.hasNoTrial)
                    fragment.binding.continueLabel.text = fragment.getString(R.string.continue_)
                else
                    fragment.binding.continueLabel.text =
                        fragment.getString(R.string.continue_for_free)
                fragment.binding.trialInfoText.text = if (fragment.hasNoTrial)
                    BillingManager.getProWeeklyPrice() + "/" + fragment.getString(
                        R.string.week
                    )
                else
                    "3 days for free then " + BillingManager.getProWeeklyPrice() + "/" + fragment.getString(
                        R.string.week
                    )
            }

            3 -> {
                // On this purchase path, selectedPlan 0 buys proweekly and any other value buys
                // pro-yearly. Every branch sets PremiumConstants.isTrialOfferAvailable, which
                // PremiumPurchaseCallback reads to name its purchase event, so the flag is written
                // before the billing call starts.
                if (fragment.selectedPlan == 0) {
                    // The activity is read once and passed to whichever weekly billing call runs;
                    // the !! there requires the fragment to be attached.
                    val activity = fragment.activity
                    PremiumConstants.isTrialOfferAvailable = false
                    // An empty free-trial price selects a plain weekly subscription. A non-empty
                    // one launches proweekly with the free-trial offer.
                    if (BillingManager.getFreeTrialPrice().isEmpty()) {

                        Log.d(
                            "continue_premium",
                            "onViewCreated: " + "before if case and PremiumConstants.COGNISE_PREMIUM_PLAN_WEEKLY_TRIAL id is" +
                                    " " + "proweekly"
                        )
                        // A first launch past two starts logs the ob_ event, a first launch with
                        // at most two starts defers to trackPlanClick, and later launches log
                        // premium_2p_weekly_cont_clicked.
                        if (SplashFragment.isFirstTime) {
                            if (fragment.preferences.appStartCount > 2)
                                fragment.sendAnalyticsEvent("ob_premium_2p_weekly_cont_clicked")
                            else {
                                fragment.trackPlanClick()
                            }
                        } else
                            fragment.sendAnalyticsEvent("premium_2p_weekly_cont_clicked")

                        PremiumConstants.isTrialOfferAvailable = false
                        BillingManager.subscribe(
                            activity!!,
                            "proweekly",
                            NoOpAction.DEFAULT
                        )

                    } else {
                        Log.i("onbaording", "onViewCreated:" + fragment.preferences.appStartCount + " ")
                        // Unlike the branch above, a first launch with fewer than two starts falls
                        // through to the non-ob premium_2p_free_trial_clicked event.
                        if (SplashFragment.isFirstTime && (fragment.preferences.appStartCount == 2))
                            fragment.trackPlanClick()
                        else if (SplashFragment.isFirstTime && (fragment.preferences.appStartCount > 2))
                            fragment.sendAnalyticsEvent("ob_premium_2p_free_trial_clicked")
                        else
                            fragment.sendAnalyticsEvent("premium_2p_free_trial_clicked")
                        PremiumConstants.isTrialOfferAvailable = true
                        BillingManager.launchSubscription(
                            activity!!,
                            "proweekly",
                            "free-trial",
                            NoOpAction.DEFAULT
                        )
                    }
                } else {
                    // A first launch past two starts logs the ob_ event. A first launch with at
                    // most two starts logs by premiumVariant, and values outside 1 to 4 log
                    // nothing. Later launches log premium_2p_yearly_cont_clicked.
                    if (SplashFragment.isFirstTime) {
                        if (fragment.preferences.appStartCount > 2)
                            fragment.sendAnalyticsEvent("ob_premium_2p_yearly_cont_clicked")
                        else
                            when (AdConfig2.premiumVariant) {
                                1 -> {
                                    fragment.sendAnalyticsEvent("fob_premium_2p_yearly_cont_clicked_text")
                                }

                                2 -> {
                                    fragment.sendAnalyticsEvent("fob_premium_2p_yearly_cont_clicked_both")

                                }

                                3 -> {
                                    fragment.sendAnalyticsEvent("fob_premium_2p_yearly_cont_clicked_cross")

                                }

                                4 -> {
                                    fragment.sendAnalyticsEvent("fob_premium_2p_yearly_cont_clicked_hard")

                                }
                            }
                    } else
                        fragment.sendAnalyticsEvent("premium_2p_yearly_cont_clicked")
                    PremiumConstants.isTrialOfferAvailable = false
                    BillingManager.subscribe(
                        fragment.requireActivity(),
                        "pro-yearly",
                        NoOpAction.DEFAULT
                    )
                }
            }

            4 -> {
                // On a cross close during a first launch's second start, buttonVariant 1, 2 or 3
                // picks the event. Later launches log premium_2p_closed_from_cross, first launches
                // past two starts log the ob_ event below, and first launches with fewer than two
                // starts log nothing.
                if (fragment.preferences.appStartCount == 2 && SplashFragment.isFirstTime) {
                    when (AdConfig2.buttonVariant) {
                        3 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_closed_cross")
                        }

                        2 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_closed_both_from_cross")
                        }

                        1 -> {
                            fragment.sendAnalyticsEvent("fob_premium_2p_closed_text")
                        }
                    }
                } else if (!SplashFragment.isFirstTime)
                    fragment.sendAnalyticsEvent("premium_2p_closed_from_cross")

                if (SplashFragment.isFirstTime && (fragment.preferences.appStartCount > 2))
                    fragment.sendAnalyticsEvent("ob_premium_2p_closed_from_cross")

                // This is the same exit as mode 0. With a non-empty free-trial price on a first
                // launch's second start, the screen advances only while an activity is attached;
                // every other case advances unconditionally.
                if ((fragment.preferences.appStartCount == 2) && (BillingManager.getFreeTrialPrice().isNotEmpty() && SplashFragment.isFirstTime)) {
                    if (fragment.activity != null) {
                        fragment.openNextScreen()
                    }
                    return
                } else
                    fragment.openNextScreen()
            }

            else -> {
                // Any mode outside 0 to 4 lands here. requireContext throws when context is null.
                Constants.openPrivacy(fragment.context ?: fragment.requireContext())
            }
        }
    }
}
