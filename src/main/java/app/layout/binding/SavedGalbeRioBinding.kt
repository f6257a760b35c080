/*
 * Inflates fragment_saved_galbe_rio without a parent and binds its RecyclerView. requireViewById
 * throws IllegalArgumentException if the recyclerView id is missing, and the root must be a
 * ConstraintLayout or the cast throws.
 */
package app.layout.binding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of fragment_saved_galbe_rio, the saved face swaps grid. */
class SavedGalbeRioBinding(val root: ConstraintLayout, val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SavedGalbeRioBinding {
            val root = inflater.inflate(R.layout.fragment_saved_galbe_rio, null, false) as ConstraintLayout
            return SavedGalbeRioBinding(root, ViewCompat.requireViewById(root, R.id.recyclerView))
        }
    }
}
