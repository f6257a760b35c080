/*
 * Keeps a category row's label and underline views, which MixedItemAdapter recolors and shows or
 * hides by selection.
 */
package app.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemSuggestionCategoryBinding

class CategoryViewHolder2(itemView: ItemSuggestionCategoryBinding) :
    RecyclerView.ViewHolder(itemView.root){
        val suggestionView: TextView = itemView.tvSuggestion
        val underLineView: ImageView = itemView.underLine
    }
