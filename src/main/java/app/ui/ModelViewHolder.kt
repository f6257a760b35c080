package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.o_2

/**
 * The root b must be a ConstraintLayout, or construction throws ClassCastException.
 */
class ModelViewHolder(
    val binding: o_2,
) : RecyclerView.ViewHolder(binding.b as ConstraintLayout)
