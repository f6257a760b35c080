/*
 * Lists the coin plans in CoinCredits.creditList as selectable rows, each showing a price, a
 * styled coin count, a count of creations and an optional badge. onBindViewHolder picks each row's
 * price by position. If BottomSheetFragment.ethereumEnabled is set, it shows a rounded GSI amount
 * from PremiumConstants. Otherwise it shows the store price looked up by a "coin_plan_N" key
 * through BillingClientHelper. The adapter's one piece of state is selectedPosition, which drives
 * the highlight colors; a row click reports the plan to listener and then refreshes the old and
 * new rows so the highlight moves.
 */
package app.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.billing.BillingManager
import app.billing2.BillingClientHelper
import app.binding.CoinsRowBinding
import components.PlanSelectAction
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.models.CoinCredits
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import ui.util.ConcatFormatter

class CoinPlanAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Receives onPlanClick with the row position and its CoinCredits item before the highlight
     * moves; when null, a click only changes the highlight.
     */
    var listener: PlanSelectAction? = null
    /**
     * Index of the highlighted row. It starts at 0, so the first plan appears selected before any
     * click, and only the click handler changes it.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int {
        // Row count follows creditList, but only positions 0 to 5 get a price assigned in
        // onBindViewHolder.
        return CoinCredits.creditList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            CoinsRowBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return StyleItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates StyleItemHolder.
        val binding = (holder as StyleItemHolder).binding
        val item = CoinCredits.creditList[position]
        val context = holder.itemView.context

        // GSI price when enabled, otherwise the store price of the plan
        binding.sortedItems.apply {
            // Position maps to a plan key offset by one: position 0 uses "coin_plan_1" or
            // gsi_coin_plan_1Round, and so on up to position 5 with plan 6.
            text = when (position) {
                0 -> {
                    if (BottomSheetFragment.ethereumEnabled) {
                        ConcatFormatter.concatIntString(
                            PremiumConstants.gsi_coin_plan_1Round, " GSI"
                        )
                    } else {
                        // With no billing client, or no price info for the product, the text
                        // becomes empty, so a recycled row does not keep another plan's price.
                        if (BillingManager.billingClient != null) {
                            BillingClientHelper.getProductPriceInfo("coin_plan_1")?.price
                                ?: ""
                        } else {
                            ""
                        }
                    }

                }

                1 -> {
                    if (BottomSheetFragment.ethereumEnabled) {
                        ConcatFormatter.concatIntString(
                            PremiumConstants.gsi_coin_plan_2Round, " GSI"
                        )
                    } else {
                        if (BillingManager.billingClient != null) {
                            BillingClientHelper.getProductPriceInfo("coin_plan_2")?.price
                                ?: ""
                        } else {
                            ""
                        }
                    }
                }

                2 -> {
                    if (BottomSheetFragment.ethereumEnabled) {
                        ConcatFormatter.concatIntString(
                            PremiumConstants.gsi_coin_plan_3Round, " GSI"
                        )
                    } else {
                        if (BillingManager.billingClient != null) {
                            BillingClientHelper.getProductPriceInfo("coin_plan_3")?.price
                                ?: ""
                        } else {
                            ""
                        }
                    }
                }

                3 -> {
                    if (BottomSheetFragment.ethereumEnabled) {
                        ConcatFormatter.concatIntString(
                            PremiumConstants.gsi_coin_plan_4Round, " GSI"
                        )
                    } else {
                        if (BillingManager.billingClient != null) {
                            BillingClientHelper.getProductPriceInfo("coin_plan_4")?.price
                                ?: ""
                        } else {
                            ""
                        }
                    }
                }

                4 -> {
                    if (BottomSheetFragment.ethereumEnabled) {
                        ConcatFormatter.concatIntString(
                            PremiumConstants.gsi_coin_plan_5Round, " GSI"
                        )
                    } else {
                        if (BillingManager.billingClient != null) {
                            BillingClientHelper.getProductPriceInfo("coin_plan_5")?.price
                                ?: ""
                        } else {
                            ""
                        }
                    }
                }

                5 -> {
                    if (BottomSheetFragment.ethereumEnabled) {
                        ConcatFormatter.concatIntString(
                            PremiumConstants.gsi_coin_plan_6Round, " GSI"
                        )
                    } else {
                        if (BillingManager.billingClient != null) {
                            BillingClientHelper.getProductPriceInfo("coin_plan_6")?.price
                                ?: ""
                        } else {
                            ""
                        }
                    }
                }

                else -> {
                    // Positions above 5 leave the apply block without assigning text, so a
                    // recycled view keeps whatever price it showed last.
                    return@apply
                }
            }

        }

        // Both views are marked selected on every bind whatever selectedPosition is; the plan
        // highlight below comes from colors, not from this flag.
        binding.landscapeItems.isSelected = true
        binding.eventItems.isSelected = true

        val cardViewHolder = binding.cornerRadii
        val selectedItemViewHolder = binding.sortedItems
        // Both branches set the background, the text color and the stroke, so a recycled row never
        // carries styling from its previous position.
        if (selectedPosition == position) {
            selectedItemViewHolder.setBackgroundResource(R.drawable.gradient_selected)
            selectedItemViewHolder.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.always_white
                )
            )
            cardViewHolder.setStrokeColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.app_blue
                )
            )
        } else {
            selectedItemViewHolder.setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.app_blue_20
                )
            )
            selectedItemViewHolder.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.app_blue
                )
            )
            cardViewHolder.setStrokeColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.app_blue_20
                )
            )
        }

        // The number and its trailing space are bold at 1.4x size, and the coins label is at 0.9x.
        // For 100 coins this gives a large bold "100 " followed by a smaller label.
        // TextUtils.concat keeps both sets of spans.
        val coinAmount = SpannableString(ConcatFormatter.concatIntString(item.coins, " "))
        val coinLabel = SpannableString(context.getString(R.string.coins))
        coinAmount.setSpan(StyleSpan(Typeface.BOLD), 0, coinAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        coinAmount.setSpan(RelativeSizeSpan(1.4f), 0, coinAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        coinLabel.setSpan(RelativeSizeSpan(0.9f), 0, coinLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.eventItems.text = TextUtils.concat(coinAmount, coinLabel)

        // Creations are half the coins with integer division, so 101 coins shows 50 creations.
        val creditsText = "${item.coins/2} ${
            holder.itemView.context.getString(R.string.creations)
        }"
        binding.layerItems.text = creditsText
        binding.portraitItems.setImageResource(item.drawable)
        // Only positions 2 and 4 show a badge; every other row hides it with GONE, so it takes no
        // space.
        binding.landscapeItems.apply {
            when(position){
                2->{
                    text= context.getString(R.string.popular)
                    visibility = View.VISIBLE
                }
                4->{
                    text = context.getString(R.string.best_deal)
                    visibility = View.VISIBLE
                }
                else->{
                    visibility = View.GONE
                }

            }
        }



        holder.itemView
            .apply {
                // The handler is set again on each bind and captures this bind's position and
                // item. It stays correct because the list is fixed and rows are rebound whenever
                // they change.
                setOnOneClickListener {
                    this@CoinPlanAdapter.listener?.onPlanClick(position,item)
                    // The old row is refreshed before selectedPosition changes, so it rebinds
                    // unhighlighted; the new row is refreshed afterwards, so it rebinds
                    // highlighted. Clicking the already selected row refreshes that same row
                    // twice.
                    notifyItemChanged(selectedPosition)
                    selectedPosition = position
                    notifyItemChanged(selectedPosition)
                }
            }


    }
}
