/*
 * bind wraps an already inflated thumbnail view and its one image, checking that the image exists.
 */
package app.layout.binding

import android.view.View
import android.widget.ImageView
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of item_single_category and item_category_images: one face-swap template thumbnail. */
class ItemCategoryBinding(val root: View, val ivCategory: ImageView) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ItemCategoryBinding {
            // A null lookup throws NullPointerException naming the missing resource; the root
            // itself may be any View.
            val ivCategory = rootView.findViewById<ImageView>(R.id.ivCategory)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ivCategory))
            return ItemCategoryBinding(rootView, ivCategory)
        }
    }
}
