/*
 * Bundles the swap result screen's actions for one SwapResultFragment, with type picking the step
 * that invoke runs. Type 0 inflates and binds the result layout, and type 1 builds a bottom sheet
 * dialog. The other types handle back navigation, saving with a storage permission check, and coin
 * screen navigation. They also cover the 2x, 3x and 4x upscale choices with their premium gate and
 * rewarded-ad paths, the discard and not-enough-coins dialogs, and coin icon refreshes. The
 * rewarded-ad types (15, 20, 25) build another SwapResultLambda of type 14, 19 or 24 as a
 * callback, so those pairs must stay in step if type numbers change. Only types 0 and 1 return an
 * object; the rest return Unit.
 */
package app.galberio

import android.os.Build
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.billing.BillingManager
import app.layout.binding.SwapResultBinding
import app.ads.AdManager
import config.AdConfig2
import app.util.ViewUtils as ViewFinder
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutCoinsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Lambda

class SwapResultLambda(
    @JvmField val fragment: SwapResultFragment,
    @JvmField val type: Int
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Nothing is cached between calls; each invoke works from the fragment's current state, and
     * type 0 inflates a new view tree every time.
     */
    override fun invoke(): Any {
        val type = this.type
        val swapResultFragment = this.fragment
        when (type) {
            0 -> {
                // Inflated detached, with a null parent and attachToRoot false; the root is cast
                // to ConstraintLayout when the binding is built, which throws ClassCastException
                // if the root is another type.
                val view = swapResultFragment.layoutInflater.inflate(R.layout.fragment_swap_result, null, false)
                // Tracks the id of the view being looked up so a missing one can be reported
                var missingId = R.id.btn_back
                val backButton = ViewFinder.findChildViewById(R.id.btn_back, view) as ImageView?
                if (backButton != null) {
                    missingId = R.id.btn_save
                    val saveButton = ViewFinder.findChildViewById(R.id.btn_save, view) as MaterialButton?
                    if (saveButton != null) {
                        missingId = R.id.coins_layout
                        val coinsLayout = ViewFinder.findChildViewById(R.id.coins_layout, view)
                        if (coinsLayout != null) {
                            // The coins layout is passed on as a nested LayoutCoinsBinding rather
                            // than as a raw view.
                            val coinsLayoutBinding = LayoutCoinsBinding.bind(coinsLayout)
                            missingId = R.id.crown_four
                            val crownFour = ViewFinder.findChildViewById(R.id.crown_four, view) as ImageView?
                            if (crownFour != null) {
                                missingId = R.id.crown_three
                                val crownThree = ViewFinder.findChildViewById(R.id.crown_three, view) as ImageView?
                                if (crownThree != null) {
                                    missingId = R.id.crown_two
                                    val crownTwo = ViewFinder.findChildViewById(R.id.crown_two, view) as ImageView?
                                    if (crownTwo != null) {
                                        missingId = R.id.imageBg
                                        val imageBg = ViewFinder.findChildViewById(R.id.imageBg, view) as ImageFilterView?
                                        if (imageBg != null) {
                                            missingId = R.id.imageView
                                            val imageView = ViewFinder.findChildViewById(R.id.imageView, view) as ImageFilterView?
                                            if (imageView != null) {
                                                missingId = R.id.iv_watermark
                                                val watermark = ViewFinder.findChildViewById(R.id.iv_watermark, view) as ImageView?
                                                if (watermark != null) {
                                                    missingId = R.id.layout_upscale_quality
                                                    // This layout is looked up only to require its
                                                    // presence, and so are the toolbar, tv_result and
                                                    // tv_upscale further down; none of them is stored in
                                                    // the binding.
                                                    if ((ViewFinder.findChildViewById(R.id.layout_upscale_quality, view) as ConstraintLayout?) != null) {
                                                        missingId = R.id.no_four
                                                        val noFour = ViewFinder.findChildViewById(R.id.no_four, view) as TextView?
                                                        if (noFour != null) {
                                                            missingId = R.id.no_one
                                                            val noOne = ViewFinder.findChildViewById(R.id.no_one, view) as TextView?
                                                            if (noOne != null) {
                                                                missingId = R.id.no_three
                                                                val noThree = ViewFinder.findChildViewById(R.id.no_three, view) as TextView?
                                                                if (noThree != null) {
                                                                    missingId = R.id.no_two
                                                                    val noTwo = ViewFinder.findChildViewById(R.id.no_two, view) as TextView?
                                                                    if (noTwo != null) {
                                                                        missingId = R.id.toolbar
                                                                        if ((ViewFinder.findChildViewById(R.id.toolbar, view) as ConstraintLayout?) != null) {
                                                                            missingId = R.id.tv_result
                                                                            if ((ViewFinder.findChildViewById(R.id.tv_result, view) as TextView?) != null) {
                                                                                missingId = R.id.tv_upscale
                                                                                if ((ViewFinder.findChildViewById(R.id.tv_upscale, view) as TextView?) != null) {
                                                                                    // Reached only when all seventeen lookups succeed;
                                                                                    // the fourteen positional arguments must match the
                                                                                    // SwapResultBinding constructor's order.
                                                                                    return SwapResultBinding(view as ConstraintLayout, backButton, saveButton, coinsLayoutBinding, crownFour, crownThree, crownTwo, imageBg, imageView, watermark, noFour, noOne, noThree, noTwo)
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
                // Any null lookup lands here with missingId naming the first absent view; a layout
                // lacking only iv_watermark reports that id, which getResourceName turns into its
                // package:type/name form.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Returns a new BottomSheetDialog styled with R.style.BottomSheetDialog; it is not
            // shown here.
            1 -> return BottomSheetDialog(swapResultFragment.requireContext(), R.style.BottomSheetDialog)
            2 -> {
                swapResultFragment.navigateBack()
                return Unit
            }
            3 -> {
                // On API 29 and above the image is saved at once, with no storage permission
                // check.
                if (Build.VERSION.SDK_INT >= 29) {
                    swapResultFragment.saveImage()
                    return Unit
                }
                val context = swapResultFragment.context
                // A null context is treated like a denied permission; checkSelfPermission returns
                // 0 only for PERMISSION_GRANTED.
                if (context == null || ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    // When a rationale should be shown, the permission is requested with request
                    // code 1; otherwise the fragment's own storage permission dialog is shown.
                    if (swapResultFragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            return Unit
                        }
                        // Without an activity no request is made, and the tap has no effect.
                        val activity = swapResultFragment.activity
                        if (activity != null) {
                            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
                        }
                    } else {
                        swapResultFragment.showStoragePermissionDialog()
                    }
                } else {
                    swapResultFragment.saveImage()
                }
                return Unit
            }
            4 -> {
                // Navigates to the coins destination with a null first argument, unlike types 13,
                // 18 and 23, which also pass an action id.
                swapResultFragment.navigateTo(null, R.id.coinsFragment, null, false)
                return Unit
            }
            5 -> {
                // The 2x upscale has no premium check, unlike types 6 and 7, and passes false;
                // type 24, reached through the rewarded ad, passes true.
                swapResultFragment.sendAnalyticsEvent("upscale_2x_swap")
                SwapResultFragment.onUpscale2Selected(swapResultFragment, false)
                return Unit
            }
            6 -> {
                swapResultFragment.sendAnalyticsEvent("upscale_3x_swap")
                // All three premium signals must hold; a null premiumStatus value counts as not
                // premium, so a user marked premium only in preferences falls through to the
                // premium screen choice.
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && swapResultFragment.preferences.getIsPremiumUser()) {
                    SwapResultFragment.onUpscale3Selected(swapResultFragment, false)
                    return Unit
                }
                // Value 1 opens newPremiumFragment, 2 opens newPremiumFragment2, and any other
                // value, such as 0, leaves the tap without effect.
                val premiumScreenDesign = PremiumConstants.premium_screen_design
                if (premiumScreenDesign != 1) {
                    if (premiumScreenDesign != 2) {
                        return Unit
                    }
                    swapResultFragment.navigateTo(null, R.id.newPremiumFragment2, null, false)
                    return Unit
                }
                swapResultFragment.navigateTo(null, R.id.newPremiumFragment, null, false)
                return Unit
            }
            7 -> {
                swapResultFragment.sendAnalyticsEvent("upscale_4x_swap")
                // Same gate and premium screen choice as the 3x case, leading to
                // onUpscale4Selected with false.
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true && swapResultFragment.preferences.getIsPremiumUser()) {
                    SwapResultFragment.onUpscale4Selected(swapResultFragment, false)
                    return Unit
                }
                val premiumScreenDesign = PremiumConstants.premium_screen_design
                if (premiumScreenDesign != 1) {
                    if (premiumScreenDesign != 2) {
                        return Unit
                    }
                    swapResultFragment.navigateTo(null, R.id.newPremiumFragment2, null, false)
                    return Unit
                }
                swapResultFragment.navigateTo(null, R.id.newPremiumFragment, null, false)
                return Unit
            }
            8 -> {
                swapResultFragment.showDiscardDialog()
                return Unit
            }
            9 -> {
                // The dialog is dismissed before discarding; cancelSwap is skipped when there is
                // no view model, but discardResult runs either way.
                swapResultFragment.discardDialog.dismiss()
                val galbeRioViewModel = swapResultFragment.galbeRioViewModel
                if (galbeRioViewModel != null) {
                    galbeRioViewModel.cancelSwap()
                }
                SwapResultFragment.discardResult(swapResultFragment)
                return Unit
            }
            10 -> {
                // Closes the discard dialog and leaves the result in place.
                swapResultFragment.discardDialog.dismiss()
                return Unit
            }
            11 -> {
                swapResultFragment.navigateBack()
                return Unit
            }
            12 -> {
                // Types 12, 17 and 22 run this same dismiss; 13, 18 and 23 navigate alike, and 16,
                // 21 and the default branch refresh coin icons alike.
                swapResultFragment.getNotEnoughCoinsDialog().dismiss()
                return Unit
            }
            13 -> {
                // Unlike type 4, passes the action_miveVanFragment_to_coinsFragment action id
                // together with the coins destination.
                swapResultFragment.navigateTo(R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment, null, false)
                return Unit
            }
            14 -> {
                // Runs the 4x upscale with true, which the rewarded-ad flow of type 15 leads to,
                // while the 4x button path of type 7 passes false.
                SwapResultFragment.onUpscale4Selected(swapResultFragment, true)
                return Unit
            }
            15 -> {
                val activity2 = swapResultFragment.activity
                if (activity2 != null) {
                    // A SwapResultLambda of type 14 is the fourth argument, so the 4x upscale with
                    // true runs only if AdManager calls that callback; without an activity no ad
                    // is requested.
                    AdManager.showRewardedAd(activity2, AdConfig2.rewardedAdFlag, NoOpAction.ACTION_10, { SwapResultLambda(swapResultFragment, 14)() }, NoOpAction.ACTION_11, NoOpAction.ACTION_12)
                }
                return Unit
            }
            16 -> {
                swapResultFragment.updateCoinIcons()
                return Unit
            }
            17 -> {
                swapResultFragment.getNotEnoughCoinsDialog().dismiss()
                return Unit
            }
            18 -> {
                swapResultFragment.navigateTo(R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment, null, false)
                return Unit
            }
            19 -> {
                // 3x counterpart of type 14, reached from the rewarded-ad flow of type 20.
                SwapResultFragment.onUpscale3Selected(swapResultFragment, true)
                return Unit
            }
            20 -> {
                val activity3 = swapResultFragment.activity
                if (activity3 != null) {
                    // Same shape as type 15, but the callback runs type 19 for the 3x upscale.
                    AdManager.showRewardedAd(activity3, AdConfig2.rewardedAdFlag, NoOpAction.ACTION_13, { SwapResultLambda(swapResultFragment, 19)() }, NoOpAction.ACTION_14, NoOpAction.ACTION_15)
                }
                return Unit
            }
            21 -> {
                swapResultFragment.updateCoinIcons()
                return Unit
            }
            22 -> {
                swapResultFragment.getNotEnoughCoinsDialog().dismiss()
                return Unit
            }
            23 -> {
                swapResultFragment.navigateTo(R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment, null, false)
                return Unit
            }
            24 -> {
                // 2x counterpart of type 14, reached from type 25.
                SwapResultFragment.onUpscale2Selected(swapResultFragment, true)
                return Unit
            }
            25 -> {
                // Logs rewardedAdFlag under the check_watch_ad_called tag; of the three
                // rewarded-ad flows, only the 2x one logs this.
                Log.i("check_watch_ad_called", "startTwoXScale: " + AdConfig2.rewardedAdFlag)
                val activity4 = swapResultFragment.activity
                if (activity4 != null) {
                    // The type 24 callback runs onUpscale2Selected with true once AdManager calls
                    // it.
                    AdManager.showRewardedAd(activity4, AdConfig2.rewardedAdFlag, NoOpAction.ACTION_18, { SwapResultLambda(swapResultFragment, 24)() }, NoOpAction.ACTION_19, NoOpAction.ACTION_20)
                }
                return Unit
            }
            else -> {
                // Catches 26 and any value above it or below 0, so an unknown type refreshes coin
                // icons instead of failing.
                swapResultFragment.updateCoinIcons()
                return Unit
            }
        }
    }
}
