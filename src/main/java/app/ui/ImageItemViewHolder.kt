/*
 * Keeps a ratio card binding so the adapter can reach its views.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.RatioCardsBinding

class ImageItemViewHolder(val binding: RatioCardsBinding) : RecyclerView.ViewHolder(binding.root)
