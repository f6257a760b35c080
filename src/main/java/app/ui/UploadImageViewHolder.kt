package app.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.UploadImageItemBinding

/**
 * Holds the upload button of an upload row.
 */
class UploadImageViewHolder(itemView: UploadImageItemBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val uploadImageView: TextView = itemView.btnUploadImage as TextView


}
