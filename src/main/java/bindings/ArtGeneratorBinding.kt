/*
 * Hand-written view binding: inflate builds the art_generator layout, looks up each child by id
 * and wraps the ad area in an AdItemBinding.
 */
package bindings

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of art_generator, the "see all" sheet of models or styles: title, favourites switch, list and native ad. */
class ArtGeneratorBinding(
    val root: ConstraintLayout,
    val title: TextView,
    val btnFav: ImageView,
    val recyclerView: RecyclerView,
    val adBinding: AdItemBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ArtGeneratorBinding {
            // Inflated with no parent, so the root's own layout attributes are not applied;
            // whoever hosts root supplies its layout.
            val root = inflater.inflate(R.layout.art_generator, null, false) as ConstraintLayout
            // requireViewById throws IllegalArgumentException for a missing id, so a layout
            // mismatch fails here instead of leaving a null view for later.
            return ArtGeneratorBinding(
                root,
                ViewCompat.requireViewById(root, R.id.title),
                ViewCompat.requireViewById(root, R.id.btn_fav),
                ViewCompat.requireViewById(root, R.id.recycler_view),
                AdItemBinding.bind(ViewCompat.requireViewById(root, R.id.ad_layout))
            )
        }
    }
}
