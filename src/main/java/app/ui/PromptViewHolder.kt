/*
 * Holds the views of one prompt list row, casting the binding's root and children once so the
 * adapter can set the text, preview image and delete button without repeated lookups.
 */
package app.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import itembindings.PromptItemBinding

class PromptViewHolder(itemView: PromptItemBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val prompt: TextView = itemView.tvPrompt as TextView
    val tempImage: ImageFilterView = itemView.ivTemp as ImageFilterView
    val deleteButton: ImageView = itemView.btnDelete as ImageView
}
