/*
 * Builds the binding of one model or style cell from an already inflated root, through bind.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of item_models_and_styles: a model's or style's thumbnail, favourite heart and name. */
class ItemModelsAndStylesBinding(
    val root: ConstraintLayout,
    val ivFav: ImageFilterView,
    val ivModel: ImageFilterView,
    val tvName: TextView
) {
    companion object {
        /**
         * requireViewById throws IllegalArgumentException for a missing id, so a returned binding
         * always holds all three views; the root must be a ConstraintLayout.
         */
        @JvmStatic
        fun bind(root: View) = ItemModelsAndStylesBinding(
            root as ConstraintLayout,
            ViewCompat.requireViewById(root, R.id.iv_fav),
            ViewCompat.requireViewById(root, R.id.iv_model),
            ViewCompat.requireViewById(root, R.id.tv_name)
        )
    }
}
