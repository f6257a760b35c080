package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.databinding.ItemResultThumbnailBinding

/**
 * Keeps the whole binding; the adapter reads the thumbnail and its remove button from it.
 */
class ImageResultViewHolder(val binding: ItemResultThumbnailBinding) : RecyclerView.ViewHolder(binding.root)
