package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.ContactItemBinding

/**
 * The binding's root must be a ConstraintLayout, or the cast throws.
 */
class CategoryViewHolder4(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
