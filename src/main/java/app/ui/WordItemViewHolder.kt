package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutArtGenerateButtonBinding

/**
 * Holds a LayoutArtGenerateButtonBinding whose root view is the item view.
 */
class WordItemViewHolder(val binding: LayoutArtGenerateButtonBinding) : RecyclerView.ViewHolder(binding.root)
