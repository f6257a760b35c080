/*
 * Holds one grid cell whose root and thumbnail come from ImageItemBinding; both casts throw if
 * those views have other types.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import itembindings.ImageItemBinding

class SavedGridViewHolder(itemView: ImageItemBinding) : RecyclerView.ViewHolder(itemView.rootLayout as ConstraintLayout) {
    val thumbnail: ImageFilterView = itemView.imageView as ImageFilterView
}
