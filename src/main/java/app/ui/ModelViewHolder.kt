package app.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemModelsAndStylesBinding

/**
 * Holds one item_models_and_styles row.
 */
class ModelViewHolder(
    val binding: ItemModelsAndStylesBinding,
) : RecyclerView.ViewHolder(binding.root)
