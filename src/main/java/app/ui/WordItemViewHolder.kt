package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.HomeRatioBinding

/**
 * Holds a HomeRatioBinding whose root view is the item view.
 */
class WordItemViewHolder(val binding: HomeRatioBinding) : RecyclerView.ViewHolder(binding.root)
