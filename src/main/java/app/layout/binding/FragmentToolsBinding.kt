/*
 * inflate builds a detached layout and looks up its single list once.
 */
package app.layout.binding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of fragment_tools, the tools tab: the list of tool rows. */
class FragmentToolsBinding(val root: ConstraintLayout, val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentToolsBinding {
            // No parent, so the root is not attached and its XML layout params are dropped; it
            // must be a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_tools, null, false) as ConstraintLayout
            return FragmentToolsBinding(root, ViewCompat.requireViewById(root, R.id.recyclerView))
        }
    }
}
