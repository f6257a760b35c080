/*
 * bind turns an inflated plan card into typed references, with the card's root doubling as
 * plansLayout.
 */
package app.layout.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of item_premium_plan, one plan card of the premium screen. */
class PlanItemBinding(
    val plansLayout: ConstraintLayout,
    val ivRadioButton: ImageView,
    val title: TextView,
    val days: TextView,
    val plansDuration: TextView,
    val ivBestValue: ImageView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): PlanItemBinding {
            // Local generic helper: each call infers its type from the matching constructor
            // parameter and throws if the id is missing.
            fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)
            // Root must be a ConstraintLayout.
            return PlanItemBinding(root as ConstraintLayout, find(R.id.iv_radio_button), find(R.id.title),
                find(R.id.days), find(R.id.plans_duration), find(R.id.iv_best_value))
        }
    }
}
