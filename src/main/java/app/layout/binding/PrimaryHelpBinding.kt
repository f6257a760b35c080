/*
 * Inflates fragment_help_primary without a parent and fills the binding with its ad container and
 * three views, found by id. ViewCompat.requireViewById throws IllegalArgumentException for a
 * missing id instead of returning null, so a half-filled binding is never returned. The root must
 * also be a ConstraintLayout, or the cast throws.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat.requireViewById
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of fragment_help_primary, the basic help page: image, title, subtitle and ad slot. */
class PrimaryHelpBinding(
    val root: ConstraintLayout,
    val nativeContainer: AdItemBinding,
    val helpImage: ImageView,
    val titleView: TextView,
    val subtitleView: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PrimaryHelpBinding {
            val root = inflater.inflate(R.layout.fragment_help_primary, null, false) as ConstraintLayout
            return PrimaryHelpBinding(
                root, AdItemBinding.bind(requireViewById(root, R.id.native_container_primary)),
                requireViewById(root, R.id.helpImage), requireViewById(root, R.id.tvHelpTitle),
                requireViewById(root, R.id.tvHelpSubtitle),
            )
        }
    }
}
