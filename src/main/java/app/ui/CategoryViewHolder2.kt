package app.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoilUtils

/**
 * Row for a suggestion category: label plus the underline shown when selected.
 */
class CategoryViewHolder2(itemView: CoilUtils) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout){
        val suggestionView: TextView = itemView.firstView as TextView
        val underLineView: ImageView = itemView.secondView as ImageView
    }
