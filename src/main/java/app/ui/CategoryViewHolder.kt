/*
 * Holds either a single-image category tile or a face-swap category row, depending on which
 * binding constructor builds it. Each constructor sets only its own lateinit fields, so reading a
 * field that the other constructor sets throws UninitializedPropertyAccessException.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ItemCategoryBinding
import app.layout.binding.ItemFaceSwapAllCategoriesBinding

/**
 * The primary constructor is private, so holders are only made through the two binding
 * constructors.
 */
class CategoryViewHolder private constructor(root: View) : RecyclerView.ViewHolder(root) {
    lateinit var categoryImage: ImageView

    lateinit var categoryNameView: TextView
    lateinit var categoryRecyclerView: RecyclerView
    lateinit var seeMoreButton: TextView

    constructor(itemView: ItemCategoryBinding) : this(itemView.root) {
        categoryImage = itemView.ivCategory
    }

    /**
     * Holder of a category row of the face-swap list: its name, its template row and its see-more
     * link.
     */
    constructor(binding: ItemFaceSwapAllCategoriesBinding) : this(binding.root) {
        categoryNameView = binding.tvCategoryName
        categoryRecyclerView = binding.recyclerview
        seeMoreButton = binding.btnSeeMore
    }
}
