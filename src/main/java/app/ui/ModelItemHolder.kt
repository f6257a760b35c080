package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import layouts.CoilUtils

/**
 * The binding's root must be a ConstraintLayout, or the cast throws when the holder is built.
 */
class ModelItemHolder(val binding: CoilUtils) : RecyclerView.ViewHolder(binding.rootLayout as ConstraintLayout)
