/*
 * Wraps a style picker row, using its mainLayout, cast to ConstraintLayout, as the item view.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.StylePickerBinding

class StyleItemViewHolder(val binding: StylePickerBinding) : RecyclerView.ViewHolder(binding.mainLayout as ConstraintLayout)
