package app.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.AdItemBinding

/**
 * Reuses AdItemBinding for a category row; its views must really be a TextView, a RecyclerView and
 * a TextView in that order of fields.
 */
class CategoryViewHolder(binding: AdItemBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    val categoryNameView: TextView = binding.titleView as TextView
    val categoryRecyclerView: RecyclerView = binding.contentView as RecyclerView
    val seeMoreButton: TextView = binding.secondaryView as TextView
}
