package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.databinding.ItemInspirationsBinding

/**
 * Holds an inspiration card's binding, whose root is the item view.
 */
class ModelItemHolder(val binding: ItemInspirationsBinding) : RecyclerView.ViewHolder(binding.root)
