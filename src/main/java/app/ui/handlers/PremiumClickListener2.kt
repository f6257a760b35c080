/*
 * Handles taps on the two-plan premium screen, with the behaviour fixed by the action code given
 * at construction: 0 and any code other than 1 to 3 close the screen, 1 and 2 select the yearly or
 * weekly plan, and 3 starts the purchase. Selection and purchase share state kept on
 * NewPremiumFragment: action 1 sets retryCount to 1 and isShown to true, action 2 sets them to 0
 * and false, and action 3 reads retryCount, so the product bought is the plan tapped last. Each
 * branch also logs an analytics event chosen from SplashFragment.firstLaunch, the stored
 * appStartCount and the screen variant.
 */
package app.ui.handlers

import android.app.Activity
import android.util.Log
import android.view.View
import app.billing.BillingManager
import config.AdConfig2
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment

/**
 * The listener keeps no state of its own; everything it tracks is written back into fields of the
 * fragment, which also supplies bindings, preferences and logging.
 */
class PremiumClickListener2(private val fragment: NewPremiumFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Close via text
            0 -> {
                // A first launch on the second app start is the only close case that can show the
                // trial dialog; every other close logs and calls showPremiumFlow directly.
                if (SplashFragment.firstLaunch && fragment.preferences.appStartCount == 2) {
                    // The variant here comes from AdConfig2, while the select and continue
                    // branches read fragment.premiumVariant; variants other than 1 and 2 log
                    // nothing on this path.
                    when (AdConfig2.premiumVariant) {
                        1 -> fragment.logEvent("fob_premium_2p_closed_text")
                        2 -> fragment.logEvent("fob_premium_2p_closed_both_from_text")
                    }
                    if (fragment.preferences.appStartCount == 2) {
                        // The dialog is used only when a free-trial price exists; it gets the
                        // weekly price and receives showPremiumFlow as its callback instead of the
                        // flow being called here.
                        if (BillingManager.getFreeTrialPrice().isNotEmpty() && SplashFragment.firstLaunch) {
                            // If the fragment is detached, activity is null and neither the dialog
                            // nor showPremiumFlow runs.
                            fragment.activity?.let {
                                showTrialDialog(
                                    fragment,
                                    it,
                                    BillingManager.getProWeeklyPrice(),
                                    {
                                        fragment.showPremiumFlow()
                                    })
                            }
                        } else {
                            fragment.showPremiumFlow()
                        }
                    } else {
                        fragment.showPremiumFlow()
                    }
                } else {
                    // Example: firstLaunch false logs premium_2p_closed_from_text; firstLaunch
                    // true with appStartCount 3 logs ob_premium_2p_closed_from_text; firstLaunch
                    // true with appStartCount 1 logs nothing.
                    if (!SplashFragment.firstLaunch) {
                        fragment.logEvent("premium_2p_closed_from_text")
                    }
                    if (SplashFragment.firstLaunch && fragment.preferences.appStartCount > 2) {
                        fragment.logEvent("ob_premium_2p_closed_from_text")
                    }
                    fragment.showPremiumFlow()
                }
            }

            // Yearly plan selected
             1 -> {
                fragment.isShown = true
                if (!SplashFragment.firstLaunch) {
                    fragment.logEvent("premium_2p_yearly_select")
                } else {
                    // On first launch a start count above 2 uses the ob_ events, and 2 or less
                    // uses per-variant events; a variant outside 1 to 4 logs none.
                    if (fragment.preferences.appStartCount > 2) {
                        fragment.logEvent("ob_premium_2p_yearly_select")
                    } else {
                        when (fragment.premiumVariant) {
                            1 -> fragment.logEvent("fob_premium_2p_yearly select_text")
                            2 -> fragment.logEvent("fob_premium_2p_yearly_select_both")
                            3 -> fragment.logEvent("fob_premium_2p_yearly_select_cross")
                            4 -> fragment.logEvent("fob_premium_2p_yearly select_hard")
                        }
                    }
                }

                // Update coin and swap counts visually
                updateFeatureCountsForYearly(fragment)

                // Update selection UI
                fragment.retryCount = 1
                // retryCount 1, set just above, is what routes the continue branch to the yearly
                // product; the selected card is marked with a 4-pixel stroke.
                fragment.binding.yearlyCard.strokeWidth = 4
                fragment.binding.yearlyCard.strokeColor = fragment.resources.getColor(R.color.app_gradient_start)

                fragment.binding.weeklyCard.strokeWidth = 0

                // Update bottom action details
                fragment.binding.pricingNew.text = "${BillingManager.getProYearlyPrice()}/${fragment.getString(R.string.yearly)}"
                // With a yearly price P and the yearly string Y, the pricing line above reads P/Y;
                // yearly always shows the plain continue label.
                fragment.binding.purchasebtntext.text = fragment.getString(R.string.continue_)
            }

            // Weekly plan selected
            2 -> {
                // isShown is true only after a yearly tap that no weekly tap has cleared. Example:
                // not first launch, tapping yearly then weekly logs premium_2p_weekly_select once;
                // a second weekly tap finds isShown false and logs nothing.
                if (!SplashFragment.firstLaunch && fragment.isShown) {
                    fragment.logEvent("premium_2p_weekly_select")
                } else {
                    // On the second app start the per-variant event is logged whatever isShown is.
                    if (fragment.preferences.appStartCount == 2) {
                        when (fragment.premiumVariant) {
                            1 -> fragment.logEvent("fob_premium_2p_weekly_select_text")
                            2 -> fragment.logEvent("fob_premium_2p_weekly_select_both")
                            3 -> fragment.logEvent("fob_premium_2p_weekly_select_cross")
                            4 -> fragment.logEvent("fob_premium_2p_weekly_select_hard")
                        }
                    } else if (fragment.isShown) {
                        fragment.logEvent("premium_2p_weekly_select")
                    }
                }

                // Cleared only after the logging above, so that check sees the state left by the
                // previous tap.
                fragment.isShown = false

                // Logged only on first launch past the second start, and only when isWeeklyPlan is
                // false, the case whose label below offers the free days.
                if (fragment.preferences.appStartCount > 2 && SplashFragment.firstLaunch && !fragment.isWeeklyPlan) {
                    fragment.logEvent("ob_premium_2p_free_trial_clicked")
                }

                // Update coin and swap counts visually
                updateFeatureCountsForWeekly(fragment)

                // Update selection UI
                fragment.retryCount = 0
                fragment.binding.purchasebtntext.text = fragment.getString(R.string.start_3_days_trail)
                fragment.binding.weeklyCard.strokeWidth = 4
                fragment.binding.yearlyCard.strokeWidth = 0

                // Example: weekly price P and week string W give a pricing line of P/W when
                // isWeeklyPlan is true, otherwise 3 days for free then P/W.
                if (fragment.isWeeklyPlan) {
                    fragment.binding.purchasebtntext.text = fragment.getString(R.string.continue_)
                } else {
                    fragment.binding.purchasebtntext.text = fragment.getString(R.string.continue_for_free)
                }
                fragment.binding.pricingNew.text = if (fragment.isWeeklyPlan)
                    "${BillingManager.getProWeeklyPrice()}/${fragment.getString(R.string.week)}"
                else
                    "3 days for free then ${BillingManager.getProWeeklyPrice()}/${fragment.getString(R.string.week)}"
            }


            // Continue with the selected plan
            3 -> {
                // 0 means weekly was selected last; any other value, including the 1 from the
                // yearly branch, buys pro-yearly.
                if (fragment.retryCount == 0) {
                    PremiumConstants.trialOfferAvailable = false

                    val activity = fragment.activity
                    val productId = "proweekly"

                    // An empty free-trial price sends the plain weekly subscription through
                    // subscribe; otherwise the same product goes to launchSubscription with the
                    // free-trial offer tag and trialOfferAvailable ends true.
                    if (BillingManager.getFreeTrialPrice().isEmpty()) {
                        Log.d("continue_premium", "onViewCreated: before if case and PremiumConstants.COGNISE_PREMIUM_PLAN_WEEKLY_TRIAL id is $productId")

                        if (SplashFragment.firstLaunch) {
                            if (fragment.preferences.appStartCount > 2) {
                                fragment.logEvent("ob_premium_2p_weekly_cont_clicked")
                            } else {
                                when (fragment.premiumVariant) {
                                    1 -> fragment.logEvent("fob_premium_2p_weekly_cont_clicked_text")
                                    2 -> fragment.logEvent("fob_premium_2p_weekly_cont_clicked_both")
                                    3 -> fragment.logEvent("fob_premium_2p_weekly_cont_clicked_cross")
                                    4 -> fragment.logEvent("fob_premium_2p_weekly_cont_clicked_hard")
                                }
                            }
                        } else {
                            fragment.logEvent("premium_2p_weekly_cont_clicked")
                        }

                        PremiumConstants.trialOfferAvailable = false
                        // The completion callbacks here are empty, so nothing runs in this
                        // listener after the purchase returns; the cast needs the fragment to be
                        // attached, since a null activity makes it throw.
                        BillingManager.subscribe(activity as Activity, productId) {
                        }
                    } else {
                        // Logged on every trial launch, regardless of firstLaunch or
                        // appStartCount.
                        fragment.logEvent("ob_premium_2p_free_trial_clicked")

                        PremiumConstants.trialOfferAvailable = true
                        BillingManager.launchSubscription(activity as Activity, productId, "free-trial") {
                        }
                    }
                } else {
                    if (SplashFragment.firstLaunch) {
                        if (fragment.preferences.appStartCount > 2) {
                            fragment.logEvent("ob_premium_2p_yearly_cont_clicked")
                        } else {
                            when (fragment.premiumVariant) {
                                1 -> fragment.logEvent("fob_premium_2p_yearly_cont_clicked_text")
                                2 -> fragment.logEvent("fob_premium_2p_yearly_cont_clicked_both")
                                3 -> fragment.logEvent("fob_premium_2p_yearly_cont_clicked_cross")
                                4 -> fragment.logEvent("fob_premium_2p_yearly_cont_clicked_hard")
                            }
                        }
                    } else {
                        fragment.logEvent("premium_2p_yearly_cont_clicked")
                    }
                    PremiumConstants.trialOfferAvailable = false
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached; the yearly purchase never passes a trial offer.
                    BillingManager.subscribe(fragment.requireActivity(), "pro-yearly") {
                    }
                }
            }
            else -> { // Close (cross) button
                // Variant 3 gets its own close event only on this path.
                if (fragment.preferences.appStartCount == 2 && SplashFragment.firstLaunch) {
                    when (AdConfig2.premiumVariant) {
                        1 -> fragment.logEvent("fob_premium_2p_closed_text")
                        2 -> fragment.logEvent("fob_premium_2p_closed_both_from_cross")
                        3 -> fragment.logEvent("fob_premium_2p_closed_cross") // Log from Cross
                    }
                } else if (!SplashFragment.firstLaunch) {
                    fragment.logEvent("premium_2p_closed_from_cross")
                }
                if (SplashFragment.firstLaunch && fragment.preferences.appStartCount > 2) {
                    fragment.logEvent("ob_premium_2p_closed_from_cross")
                }

                // The outer test is on appStartCount alone, but the inner one still requires
                // firstLaunch, so the dialog appears in the same case as for the text close.
                if (fragment.preferences.appStartCount == 2) {
                    if (BillingManager.getFreeTrialPrice().isNotEmpty() && SplashFragment.firstLaunch) {
                        fragment.activity?.let {
                            showTrialDialog(
                                fragment,
                                it,
                                BillingManager.getProWeeklyPrice(),
                                {
                                    fragment.showPremiumFlow()
                                })
                        }
                    } else {
                        fragment.showPremiumFlow()
                    }
                } else {
                    fragment.showPremiumFlow()
                }
            }
        }
    }

    /**
     * Each resource string is used as a String.format pattern, so the yearly counts 12000, 6000
     * and 6000 fill its placeholder.
     */
    private fun updateFeatureCountsForYearly(fragment: NewPremiumFragment) {
        fragment.binding.coinsText.text = fragment.getString(R.string._coins).format("12000")
        fragment.binding.imageGenerationTv.text = fragment.getString(R.string.upto_image_generation).format("6000")
        fragment.binding.galbeRioTv.text = fragment.getString(R.string.upto_galberio_generation).format("6000")
    }
    /**
     * Writes the same three views as the yearly helper with 250, 125 and 125; each selection
     * overwrites all three, so the last tap decides what shows.
     */
    private fun updateFeatureCountsForWeekly(fragment: NewPremiumFragment) {
        fragment.binding.coinsText.text = fragment.getString(R.string._coins).format("250")
        fragment.binding.imageGenerationTv.text = fragment.getString(R.string.upto_image_generation).format("125")
        fragment.binding.galbeRioTv.text = fragment.getString(R.string.upto_galberio_generation).format("125")
    }
}
