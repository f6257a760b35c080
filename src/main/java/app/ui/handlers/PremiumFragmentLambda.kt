package app.ui.handlers

import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import app.billing.BillingManager
import app.layout.binding.PremiumFragment2Binding
import app.navigation.NavControllerHelper
import app.util.ViewUtils

/**
 * Mode 0 inflates the premium screen binding; any other mode grants the purchase rewards and closes the screen.
 */
internal class PremiumFragmentLambda(private val fragment: NewPremiumFragment2, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
            
        val view = fragment.layoutInflater.inflate(R.layout.fragment_new_premium_2, null, false)
        // Fails with the resource name of the first view the layout lacks
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root: ConstraintLayout = view as ConstraintLayout
        val arrowAnim = ViewUtils.findViewByIdRecursive(R.id.arrow_anim, view) as LottieAnimationView? ?: missingView(R.id.arrow_anim)
        val bodyText = ViewUtils.findViewByIdRecursive(R.id.bodyText, view) as TextView? ?: missingView(R.id.bodyText)
        val cancelAnytime = ViewUtils.findViewByIdRecursive(R.id.cancel_anytime, view) as TextView? ?: missingView(R.id.cancel_anytime)
        val close = ViewUtils.findViewByIdRecursive(R.id.close, view) as ImageView? ?: missingView(R.id.close)
        val coinsText = ViewUtils.findViewByIdRecursive(R.id.coins_text, view) as TextView? ?: missingView(R.id.coins_text)
        val continuewithads = ViewUtils.findViewByIdRecursive(R.id.continuewithads, view) as TextView? ?: missingView(R.id.continuewithads)
        val galbeRioTv = ViewUtils.findViewByIdRecursive(R.id.face_swap_tv, view) as TextView? ?: missingView(R.id.face_swap_tv)
        val guideline2 = ViewUtils.findViewByIdRecursive(R.id.guideline2, view) as Guideline? ?: missingView(R.id.guideline2)
        val guideline5 = ViewUtils.findViewByIdRecursive(R.id.guideline5, view) as Guideline? ?: missingView(R.id.guideline5)
        val imageGenerationTv = ViewUtils.findViewByIdRecursive(R.id.image_generation_tv, view) as TextView? ?: missingView(R.id.image_generation_tv)
        val linear = ViewUtils.findViewByIdRecursive(R.id.linear, view) as LinearLayout? ?: missingView(R.id.linear)
        val nopaymentLayout = ViewUtils.findViewByIdRecursive(R.id.nopaymentLayout, view) as TextView? ?: missingView(R.id.nopaymentLayout)
        val pricingNew = ViewUtils.findViewByIdRecursive(R.id.pricing_new, view) as TextView? ?: missingView(R.id.pricing_new)
        val privacy = ViewUtils.findViewByIdRecursive(R.id.privacy, view) as TextView? ?: missingView(R.id.privacy)
        val purchasebtnbuy = ViewUtils.findViewByIdRecursive(R.id.purchasebtnbuy, view) as RelativeLayout? ?: missingView(R.id.purchasebtnbuy)
        val purchasebtntext = ViewUtils.findViewByIdRecursive(R.id.purchasebtntext, view) as TextView? ?: missingView(R.id.purchasebtntext)
        val removewatermark = ViewUtils.findViewByIdRecursive(R.id.removewatermark, view) as TextView? ?: missingView(R.id.removewatermark)
        val savepercentagetext = ViewUtils.findViewByIdRecursive(R.id.savepercentagetext, view) as TextView? ?: missingView(R.id.savepercentagetext)
        val titleText = ViewUtils.findViewByIdRecursive(R.id.titleText, view) as TextView? ?: missingView(R.id.titleText)
        val topPagerTopfsd = ViewUtils.findViewByIdRecursive(R.id.topPagerTopfsd, view) ?: missingView(R.id.topPagerTopfsd)
        val trialPricingTextyearly = ViewUtils.findViewByIdRecursive(R.id.trialPricingTextyearly, view) as TextView? ?: missingView(R.id.trialPricingTextyearly)
        val weeklyBtn = ViewUtils.findViewByIdRecursive(R.id.weeklyBtn, view) as FrameLayout? ?: missingView(R.id.weeklyBtn)
        val weeklyCard = ViewUtils.findViewByIdRecursive(R.id.weeklyCard, view) as MaterialCardView? ?: missingView(R.id.weeklyCard)
        val weeklyPrice = ViewUtils.findViewByIdRecursive(R.id.weeklyPrice, view) as TextView? ?: missingView(R.id.weeklyPrice)
        val weeklytext = ViewUtils.findViewByIdRecursive(R.id.weeklytext, view) as TextView? ?: missingView(R.id.weeklytext)
        val weeklytrialtext = ViewUtils.findViewByIdRecursive(R.id.weeklytrialtext, view) as TextView? ?: missingView(R.id.weeklytrialtext)
        val yearlyCard = ViewUtils.findViewByIdRecursive(R.id.yearlyCard, view) as MaterialCardView? ?: missingView(R.id.yearlyCard)
        val yearlyText = ViewUtils.findViewByIdRecursive(R.id.yearlyText, view) as TextView? ?: missingView(R.id.yearlyText)
        val yearlyprice = ViewUtils.findViewByIdRecursive(R.id.yearlyprice, view) as TextView? ?: missingView(R.id.yearlyprice)
        return PremiumFragment2Binding(root, arrowAnim, close, coinsText, continuewithads,
            galbeRioTv, imageGenerationTv, nopaymentLayout, pricingNew, privacy,
            purchasebtnbuy, purchasebtntext, savepercentagetext, topPagerTopfsd, trialPricingTextyearly,
            weeklyBtn, weeklyCard, weeklyPrice, weeklytext, weeklytrialtext,
            yearlyCard, yearlyText, yearlyprice)
            }

            else -> {
            
    if (!fragment.isAdded) return Unit
    if (fragment.selectedPlan == 1) {
        fragment.logEvent("purchase_successful_yearly_premium")
        fragment.getUserDataManager().let { robloxManager ->
            robloxManager.addUserCoins(12000)
        }
    } else {
        Log.i("COINS_VALUE", "onViewCreated:${fragment.getUserDataManager().getUserCoins()} ")
        fragment.logEvent("purchase_successful_weekly_premium")
        fragment.getUserDataManager().let { robloxManager ->
            robloxManager.addUserCoins(250)
        }
    }

    BillingManager.isPremium=true
    fragment.getUserDataManager().setPremiumUser(true)
    BillingManager.premiumStatus.removeObservers(fragment.viewLifecycleOwner)
    NavControllerHelper.findNavController(fragment).popBackStack()
    return Unit
}

        }
    }
}
