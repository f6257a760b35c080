package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoilUtils

/**
 * Keeps the whole binding; the adapter reads firstView and secondView from it.
 */
class ImageResultViewHolder(val binding: CoilUtils) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
