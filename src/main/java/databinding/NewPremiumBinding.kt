/*
 * Inflates the premium paywall layout and gathers its sixteen views, together with the root, into
 * one object, so the screen can wire up plans, prices and buttons without lookups of its own.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.dorlania.ai.image.generator.art.generator.R

/**
 * View binding of fragment_new_premium: the yearly and weekly plan tabs with their prices, the
 * perks, the discount and trial texts, subscribe, skip, close and continue-with-ads.
 */
class NewPremiumBinding(
    val root: ConstraintLayout,
    val close: ImageView,
    val minimum: TextView,
    val purchaseaudio: TextView,
    val txtGalberio: TextView,
    val selectionTab2: View,
    val purchase: TextView,
    val txtDiscountoff: TextView,
    val selectionTab1: View,
    val purchaseWeekly: TextView,
    val checkMark: ImageView,
    val txtDiscounttxt: TextView,
    val txtTerms: TextView,
    val arrowAnim: LottieAnimationView,
    val btnSubscribe: TextView,
    val continuewithads: TextView,
    val skip: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NewPremiumBinding {
            // Inflated with no parent, so the root is not attached to anything here and gets no
            // layout params from a container.
            val root = inflater.inflate(R.layout.fragment_new_premium, null, false)
            // T is inferred from each constructor parameter's type, so one helper serves every
            // view; requireViewById throws IllegalArgumentException when an id is absent.
            fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)
            // Arguments are positional and must follow the constructor's parameter order; swapping
            // two ids of the same view type would still compile but bind the wrong views.
            return NewPremiumBinding(root as ConstraintLayout, find(R.id.close), find(R.id.minimum), find(R.id.purchaseaudio),
                find(R.id.txt_galberio), find(R.id.selection_tab_2), find(R.id.purchase), find(R.id.txt_discountoff),
                find(R.id.selection_tab_1), find(R.id.purchase_weekly), find(R.id.check_mark), find(R.id.txt_discounttxt),
                find(R.id.txt_terms), find(R.id.arrow_anim), find(R.id.btn_subscribe), find(R.id.continuewithads), find(R.id.skip))
        }
    }
}
