/*
 * Packs a deferred UI action into a no-argument function: the constructor stores an index, a
 * target, a payload and a kind, and invoke runs the branch chosen by kind. Kind 0 treats the
 * target as an ImageResultAdapter and removes the entry at index from the fragment's view model
 * list, its pager and its thumbnail strip, then runs the watermark check on a background
 * coroutine. Kind 1 treats the target as a CoinPlanAdapter, marks the plan as selected, records
 * the plan and an event on the coins screen, and starts an in-app purchase or hands off to the
 * fragment's own purchase handler. Any other kind returns Unit.
 */
package app.ui

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.billing2.BillingClientHelper
import app.di.BillingErrorHandler
import app.ui.callbacks.BottomSheetFragment
import app.ui.handlers.CoinsPriceAction
import app.ui.handlers.trackEvent
import app.ui.handlers.watermarkRemovedChecker
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.CoinsFragment
import com.dorlania.ai.image.generator.art.generator.ui.models.CoinCredits
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import components.PlanSelectAction
import com.obbetor.iap.billing.model.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Target and payload are untyped, and each branch casts them, so a kind paired with the wrong
 * target fails with a ClassCastException when invoked, not when built.
 */
class DeferredAction(
    val index: Int,
    val target: Any?,
    val payload: Any?,
    val kind: Int
) : () -> Any {

    /**
     * Builds a kind 1 action with the adapter as target and the credits as payload; for example,
     * (adapter, 2, credits) gives index 2 and kind 1.
     */
    constructor(priceAdapter: CoinPlanAdapter, index: Int, credits: CoinCredits) : this(index, priceAdapter, credits, 1)

    override fun invoke(): Any {
        return when (kind) {

            // Removes the item at index from the result screen
            0 -> {
                val adapter = target as ImageResultAdapter
                val safeIndex = index

                // An index at or past the end of the thumbnail list returns early and leaves all
                // three lists untouched.
                if (safeIndex >= adapter.items.size) return Unit

                val fragment: MiveVanResultFragment? = adapter.fragment
                // Without an attached fragment nothing is removed, because all three lists are
                // reached through it.
                if (fragment != null) {
                    // Remove from the view model list, if available
                    fragment.miveVanViewModel?.fileList?.removeAt(safeIndex)

                    // Remove from ViewPager adapter items
                    val pagerAdapter = fragment.miveVanResultViewPagerAdapter
                    // The same index is removed from each list, so the view model, pager and
                    // thumbnail lists are expected to hold the results in the same order.
                    val items = pagerAdapter.items
                    // Any exception from the pager removal is swallowed, so the thumbnail list
                    // below is still updated.
                    try {
                        Log.i("MyTestingTag", "removeItem: ViewPager before -> $index -> ${items.size}")
                        items.removeAt(safeIndex)
                        // The size is checked after the removal: 3 pages down to 2 gets a
                        // single-item removal notice, while 2 down to 1 rebinds the whole pager.
                        if (items.size > 1) pagerAdapter.notifyItemRemoved(index)
                        else pagerAdapter.notifyDataSetChanged()
                        Log.i("MyTestingTag", "removeItem: ViewPager after -> $index -> ${items.size}")
                    } catch (e: Exception) {
                    }

                    // Remove from Horizontal list adapter
                    val imageResultAdapter = fragment.horizontalAdapter
                    val horizontalItems = imageResultAdapter.items
                    try {
                        Log.i("MyTestingTag", "removeItem: Horizontal before -> $index -> ${horizontalItems.size}")
                        horizontalItems.removeAt(safeIndex)
                        imageResultAdapter.notifyItemRemoved(index)
                        Log.i("MyTestingTag", "removeItem: Horizontal after -> $index -> ${horizontalItems.size}")
                    } catch (e: Exception) {
                    }

                    // The check is launched in a new scope on the IO dispatcher, so invoke returns
                    // Unit before the check finishes.
                    CoroutineScope(Dispatchers.IO).launch { watermarkRemovedChecker(fragment) }
                }

                Unit
            }

            // Selects a coin plan and starts its purchase
            1 -> {
                val safeIndex = index
                val priceAdapter = target as CoinPlanAdapter

                // index -> coin amount
                val coins = when (safeIndex) {
                    0 -> 20
                    1 -> 100
                    2 -> 250
                    3 -> 500
                    4 -> 1000
                    5 -> 2500
                    else -> 20
                }

                // The selection is set before the listener check, so the highlight moves even when
                // no listener is attached; notifyDataSetChanged at the end redraws it.
                priceAdapter.selectedPosition = safeIndex

                val store: PlanSelectAction? = priceAdapter.listener
                // Without a listener only the highlight changes: no plan is recorded and no
                // purchase starts.
                if (store != null) {
                    val credits = payload as CoinCredits
                    val coinsFragment = store.fragment as CoinsFragment
                    // An index outside 0..5 falls back to the first plan and the 20-coin event,
                    // matching the coin fallback above.
                    when (safeIndex) {
                        0 -> { coinsFragment.coinPlan = PremiumConstants.gsi_coin_plan_1Round; trackEvent(coinsFragment, "buy_20_coins") }
                        1 -> { coinsFragment.coinPlan = PremiumConstants.gsi_coin_plan_2Round; trackEvent(coinsFragment, "buy_100_coins") }
                        2 -> { coinsFragment.coinPlan = PremiumConstants.gsi_coin_plan_3Round; trackEvent(coinsFragment, "buy_250_coins") }
                        3 -> { coinsFragment.coinPlan = PremiumConstants.gsi_coin_plan_4Round; trackEvent(coinsFragment, "buy_500_coins") }
                        4 -> { coinsFragment.coinPlan = PremiumConstants.gsi_coin_plan_5Round; trackEvent(coinsFragment, "buy_1000_coins") }
                        5 -> { coinsFragment.coinPlan = PremiumConstants.gsi_coin_plan_6Round; trackEvent(coinsFragment, "buy_2500_coins") }
                        else -> { coinsFragment.coinPlan = PremiumConstants.gsi_coin_plan_1Round; trackEvent(coinsFragment, "buy_20_coins") }
                    }

                    // When ethereumEnabled is false, the purchase goes straight to the billing
                    // client here; when it is true, the fragment's handlePurchase receives the
                    // chosen plan.
                    if (!BottomSheetFragment.ethereumEnabled) {
                        // This field receives the coin amount, not the index: index 3 stores 500.
                        coinsFragment.selectedPlanIndex = coins

                        val hostActivity: FragmentActivity = store.context
                        // The created helper is not kept; the client and the product details are
                        // read through BillingClientHelper's shared members below.
                        BillingClientHelper(hostActivity)
                        val premiumKey = credits.premiumKey

                        val client: BillingClient? = BillingClientHelper.billingClient
                        // A missing client logs the error and, when an error logger is set,
                        // reports SERVICE_DISCONNECTED; no purchase starts.
                        if (client == null) {
                            BillingClientHelper.log("Error: Billing client is null.")
                            if (BillingClientHelper.errorLogger != null) {
                                BillingErrorHandler.logBillingError(ErrorType.SERVICE_DISCONNECTED)
                            }
                        } else {
                            // Find product (IN-APP only)
                            val inDetails: ProductDetails? =
                                BillingClientHelper.getProductDetails(premiumKey, "", "inapp")
                            // Only the in-app product type is looked up. Missing details report
                            // PRODUCT_NOT_EXIST instead of launching a purchase.
                            if (inDetails != null) {
                                val params = listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(inDetails)
                                        .build()
                                )

                                // The flow holds one product, and setIsOfferPersonalized(true)
                                // marks the price as personalized on the billing screen.
                                val flow = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(params)
                                    .setIsOfferPersonalized(true)
                                    .build()

                                // The purchase outcome comes through the billing library's
                                // purchase update listener, not this call, so the log line records
                                // only the attempt.
                                client.launchBillingFlow(hostActivity, flow)
                                BillingClientHelper.log("Initiating purchase for IN-APP product: $premiumKey")
                            } else {
                                BillingClientHelper.log("Error: IN-APP product details missing for product ID: $premiumKey")
                                if (BillingClientHelper.errorLogger != null) {
                                    BillingErrorHandler.logBillingError(ErrorType.PRODUCT_NOT_EXIST)
                                }
                            }
                        }
                    } else {
                        coinsFragment.handlePurchase(
                            coinsFragment.coinPlan,
                            CoinsPriceAction(coinsFragment, 2)
                        )
                    }
                }

                // This runs on every kind 1 call, with or without a listener, so both the previous
                // and the new selected rows redraw.
                priceAdapter.notifyDataSetChanged()

                Unit
            }

            // The library branch (kotlinx.serialization descriptors) stands in DeferredAction.library.kt.
            else -> Unit
        }
    }
}
