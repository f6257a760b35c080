/*
 * Inflates the coin plan row and looks up its six child views by id, returning them together as
 * one binding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.material.card.MaterialCardView

/**
 * View binding of item_coin_plan, one coin plan row: card, coin icon, coin amount, creations,
 * price and badge.
 */
class CoinsRowBinding(
    val rootLayout: ConstraintLayout,
    val cornerRadii: MaterialCardView,
    val portraitItems: ImageView,
    val eventItems: TextView,
    val layerItems: TextView,
    val sortedItems: TextView,
    val landscapeItems: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): CoinsRowBinding {
            // Inflated with attachToRoot false, so parent only supplies layout params. The row is
            // added to parent by hand when attach is true, and never with a null parent.
            val root = inflater.inflate(R.layout.item_coin_plan, parent, false).also { if (attach) parent?.addView(it) }
            // requireViewById throws IllegalArgumentException for a missing id. The view type is
            // taken from the constructor parameter, so a view of the wrong type fails with
            // ClassCastException.
            fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)
            // The fields do not follow the ids: cornerRadii is plan_card, portraitItems plan_icon,
            // eventItems plan_coins, layerItems plan_creations, sortedItems plan_price and
            // landscapeItems plan_badge.
            return CoinsRowBinding(root as ConstraintLayout, find(R.id.plan_card), find(R.id.plan_icon),
                find(R.id.plan_coins), find(R.id.plan_creations), find(R.id.plan_price), find(R.id.plan_badge))
        }
    }
}
