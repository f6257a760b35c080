package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutMiveVanBinding

/**
 * Holds the prompt row's binding, whose root is the item view.
 */
class CategoryViewHolder4(val binding: LayoutMiveVanBinding) : RecyclerView.ViewHolder(binding.root)
