/*
 * Inflates item_saved_image with no parent and binds its image view. The root must be a
 * ConstraintLayout, and a missing image id makes requireViewById throw IllegalArgumentException.
 * Without a parent, the root's layout_ attributes are ignored until it is added to one.
 */
package app.layout.items

import android.view.LayoutInflater
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of item_saved_image, one image of the saved detail's strip (the name is the decompiler's). */
class CoilUtils(val root: ConstraintLayout, val image: ImageFilterView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CoilUtils {
            val root = inflater.inflate(R.layout.item_saved_image, null, false) as ConstraintLayout
            return CoilUtils(root, ViewCompat.requireViewById(root, R.id.image))
        }
    }
}
