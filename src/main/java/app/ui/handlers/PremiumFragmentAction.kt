/*
 * Supplies callback bodies for the premium screen as function objects, with the behaviour chosen
 * by the action code given at construction. Code 0 inflates the premium layout and builds a
 * PremiumBinding from it, failing with an exception that names the first view it cannot find.
 * Codes 1 and 4 run after an ad is dismissed, launching a navigation coroutine in the fragment's
 * lifecycleScope on first launch and calling proceedAfterAd otherwise. Codes 2, 3 and 5 set the
 * shared adsDisabled flag and log, and 6 or any other code opens the premium flow. invoke returns
 * Any, so the caller has to cast the binding from code 0, while every other code returns Unit.
 */
package app.ui.handlers

import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import app.ads.adsDisabled
import app.layout.binding.PremiumBinding
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.launch

/**
 * Holds only the fragment and the action code; each call to invoke repeats the action, and with
 * code 0 each call inflates a fresh view tree.
 */
class PremiumFragmentAction(private val fragment: NewPremiumFragment, private val action: Int) : () -> Any {

    override fun invoke(): Any {
        when (action) {
            0 -> {
                // Inflates the premium layout and binds its views; id holds the view looked up last
                val inflate: View = fragment.layoutInflater.inflate(R.layout.fragment_new_premium, null, false)
                // Inflating with a null parent and attachToRoot false leaves the tree detached,
                // and layout params declared on the XML root are not applied.
                var id = R.id.arrow_anim
                // Each view is found with ViewUtils.findViewByIdRecursive and a nullable cast: a
                // null result ends the chain, while a view of another class makes the cast throw
                // ClassCastException instead.
                val view = ViewUtils.findViewByIdRecursive(id, inflate)
                val lottieAnimationView = view as LottieAnimationView?
                if (lottieAnimationView != null) {
                    // id is assigned before each search so that the error below can name the
                    // failing view; assigning it after the search would report the previous id.
                    id = R.id.bodyText
                    val view2 = ViewUtils.findViewByIdRecursive(id, inflate)
                    // Every lookup is required, including views not handed to PremiumBinding such
                    // as bodyText, linear, removewatermark, textytearly, titleText and both
                    // guidelines; removing any of them from the layout makes this action throw.
                    val textView = view2 as TextView?
                    if (textView != null) {
                        id = R.id.close
                        val view3 = ViewUtils.findViewByIdRecursive(id, inflate)
                        val imageView = view3 as ImageView?
                        if (imageView != null) {
                            id = R.id.coins_text
                            val view4 = ViewUtils.findViewByIdRecursive(id, inflate)
                            val textView2 = view4 as TextView?
                            if (textView2 != null) {
                                id = R.id.continuewithads
                                val view5 = ViewUtils.findViewByIdRecursive(id, inflate)
                                val textView3 = view5 as TextView?
                                if (textView3 != null) {
                                    id = R.id.face_swap_tv
                                    val view6 = ViewUtils.findViewByIdRecursive(id, inflate)
                                    val textView4 = view6 as TextView?
                                    if (textView4 != null) {
                                        id = R.id.guideline2
                                        val view7 = ViewUtils.findViewByIdRecursive(id, inflate)
                                        // Guidelines pass through the same nullable cast as the
                                        // other views.
                                        val guideline = view7 as Guideline?
                                        if (guideline != null) {
                                            id = R.id.guideline5
                                            val view8 = ViewUtils.findViewByIdRecursive(id, inflate)
                                            val guideline2 = view8 as Guideline?
                                            if (guideline2 != null) {
                                                id = R.id.image_generation_tv
                                                val view9 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                val textView5 = view9 as TextView?
                                                if (textView5 != null) {
                                                    id = R.id.linear
                                                    val view10 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                    val linearLayout = view10 as LinearLayout?
                                                    if (linearLayout != null) {
                                                        id = R.id.nopaymentLayout
                                                        val view11 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                        val textView6 = view11 as TextView?
                                                        if (textView6 != null) {
                                                            id = R.id.pricing_new
                                                            val view12 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                            val textView7 = view12 as TextView?
                                                            if (textView7 != null) {
                                                                id = R.id.purchasebtnbuy
                                                                val view13 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                // purchasebtnbuy has to be a RelativeLayout, since
                                                                // it is cast and passed to PremiumBinding as one;
                                                                // changing its class in the XML means changing this
                                                                // cast.
                                                                val relativeLayout = view13 as RelativeLayout?
                                                                if (relativeLayout != null) {
                                                                    id = R.id.purchasebtntext
                                                                    val view14 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                    val textView8 = view14 as TextView?
                                                                    if (textView8 != null) {
                                                                        id = R.id.removewatermark
                                                                        val view15 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                        val textView9 = view15 as TextView?
                                                                        if (textView9 != null) {
                                                                            id = R.id.savepercentagetext
                                                                            val view16 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                            val textView10 = view16 as TextView?
                                                                            if (textView10 != null) {
                                                                                id = R.id.textytearly
                                                                                val view17 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                val textView11 = view17 as TextView?
                                                                                if (textView11 != null) {
                                                                                    id = R.id.titleText
                                                                                    val view18 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                    val textView12 = view18 as TextView?
                                                                                    if (textView12 != null) {
                                                                                        id = R.id.topPagerTop
                                                                                        val view19 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                        // topPagerTop is only null-checked, never cast, so
                                                                                        // any View class is accepted for it.
                                                                                        if (view19 != null) {
                                                                                            id = R.id.tv265
                                                                                            val view20 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                            val textView13 = view20 as TextView?
                                                                                            if (textView13 != null) {
                                                                                                id = R.id.weeklyBtn
                                                                                                val view21 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                                val frameLayout = view21 as FrameLayout?
                                                                                                if (frameLayout != null) {
                                                                                                    id = R.id.weeklyCard
                                                                                                    val view22 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                                    // Both plan cards have to be MaterialCardView, the
                                                                                                    // class that supplies strokeWidth and strokeColor.
                                                                                                    val materialCardView = view22 as MaterialCardView?
                                                                                                    if (materialCardView != null) {
                                                                                                        id = R.id.weeklyPrice
                                                                                                        val view23 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                                        val textView14 = view23 as TextView?
                                                                                                        if (textView14 != null) {
                                                                                                            id = R.id.yearlyCard
                                                                                                            val view24 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                                            val materialCardView2 = view24 as MaterialCardView?
                                                                                                            if (materialCardView2 != null) {
                                                                                                                id = R.id.yearlyprice
                                                                                                                val view25 = ViewUtils.findViewByIdRecursive(id, inflate)
                                                                                                                // This is the last lookup; a missing yearlyprice
                                                                                                                // leaves id at R.id.yearlyprice for the error
                                                                                                                // message.
                                                                                                                val textView15 = view25 as TextView?
                                                                                                                if (textView15 != null) {
                                                                                                                    // The root has to be a ConstraintLayout or this cast
                                                                                                                    // throws. The arguments are positional: the root
                                                                                                                    // first, then the found views in lookup order,
                                                                                                                    // skipping the ones not passed, so their order has
                                                                                                                    // to match the PremiumBinding constructor.
                                                                                                                    return PremiumBinding(inflate as ConstraintLayout, lottieAnimationView, imageView, textView2, textView3, textView4, textView5, textView6, textView7, relativeLayout, textView8, textView10, view19, textView13, frameLayout, materialCardView, textView14, materialCardView2, textView15)
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after a failed lookup; getResourceName gives the package:type/entry
                // form, so a missing weeklyCard gives a name ending in id/weeklyCard.
                val resourceName = inflate.resources.getResourceName(id)
                // The message is the fixed prefix followed by that name, which identifies the
                // layout entry to restore.
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            1 -> {
                // Tag and message are the same as in code 4, so logcat does not tell the two
                // apart.
                Log.i("ddsdssds", "onViewCreated: on ad dismiss")
                if (SplashFragment.firstLaunch) {
                    // lifecycleScope cancels the coroutine when the fragment's lifecycle is
                    // destroyed and starts it on the main dispatcher.
                    fragment.lifecycleScope.launch(block = PremiumStartNavigation(fragment))
                } else {
                    // Outside first launch no coroutine is started; proceedAfterAd runs at once on
                    // the calling thread.
                    fragment.proceedAfterAd()
                }
                return Unit
            }
            2 -> {
                fragment.logEvent("when user watches and cross splash interstitial ad")
                // adsDisabled is a shared flag: code 2 clears it after logging and codes 3 and 5
                // set it, so whichever of these ran last decides its value.
                adsDisabled = false
                return Unit
            }
            3 -> {
                adsDisabled = true
                fragment.logEvent("after_splash_trial_ad_view")
                return Unit
            }
            // Same as action 1, except the first launch navigates via
            // PremiumMiveVanNavigation.
            4 -> {
                Log.i("ddsdssds", "onViewCreated: on ad dismiss")
                if (SplashFragment.firstLaunch) {
                    // Launched in the same lifecycleScope, so it is cancelled under the same rule
                    // as the navigation in code 1.
                    fragment.lifecycleScope.launch(block = PremiumMiveVanNavigation(fragment))
                } else {
                    fragment.proceedAfterAd()
                }
                return Unit
            }
            // Same body as code 3: set the flag, then log after_splash_trial_ad_view.
            5 -> {
                adsDisabled = true
                fragment.logEvent("after_splash_trial_ad_view")
                return Unit
            }
            6 -> {
                // Code 6 and the fallback share one body, so any code not listed, negative ones
                // included, opens the premium flow instead of failing.
                fragment.showPremiumFlow()
                return Unit
            }
            else -> {
                fragment.showPremiumFlow()
                return Unit
            }
        }
    }
}
