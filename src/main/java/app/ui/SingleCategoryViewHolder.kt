/*
 * Holds the image view of a single-category tile, taken from ItemCategoryBinding.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ItemCategoryBinding

class SingleCategoryViewHolder(itemView: ItemCategoryBinding) : RecyclerView.ViewHolder(itemView.root) {
    val categoryImage = itemView.ivCategory
}
