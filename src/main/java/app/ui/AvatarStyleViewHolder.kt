package app.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemModelsAndStylesBinding

/**
 * Holds one avatar style card (an item_models_and_styles row).
 */
class AvatarStyleViewHolder(
    val binding: ItemModelsAndStylesBinding,
) : RecyclerView.ViewHolder(binding.root)
