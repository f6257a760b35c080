package app.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPromptHistoryBinding

/**
 * Holds one item_prompt_history row.
 */
class TemplateViewHolder(
    val binding: ItemPromptHistoryBinding
) : RecyclerView.ViewHolder(binding.root)
