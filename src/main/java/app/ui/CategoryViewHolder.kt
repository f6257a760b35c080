package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ItemCategoryBinding

/**
 * Holder for the multi-column category layout.
 */
class CategoryViewHolder(itemView: ItemCategoryBinding) : RecyclerView.ViewHolder(itemView.root) {
    val categoryImage = itemView.ivCategory
}
