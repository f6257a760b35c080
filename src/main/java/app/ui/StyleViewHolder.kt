/*
 * Wraps a CoilUtils binding; the cast throws unless its root is a ConstraintLayout.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.items.CoilUtils

class StyleViewHolder(
    val binding: CoilUtils
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
