/*
 * Holds one row of the face-swap categories list and exposes its upload button, a TextView, for
 * the adapter to handle.
 */
package app.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ItemCategoriesFaceSwapViewBinding

class UploadImageViewHolder(itemView: ItemCategoriesFaceSwapViewBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val uploadImageView: TextView = itemView.btnUploadImage


}
