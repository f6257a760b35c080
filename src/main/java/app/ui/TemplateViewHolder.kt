package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.MixedHelpers

/**
 * Holder whose root is the binding's primary view, cast to ConstraintLayout.
 */
class TemplateViewHolder(
    val binding: MixedHelpers
) : RecyclerView.ViewHolder(binding.primary as ConstraintLayout)
