package app.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.database.query.AppBarBinding

/**
 * Caches the four views of the tool row so binding needs no lookups.
 */
class ToolViewHolder(itemView: AppBarBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout){
    val titleView: TextView = itemView.tvTitle as TextView
    val subtitleView: TextView = itemView.textView46 as TextView
    val imageView: ImageFilterView = itemView.imageView as ImageFilterView
    val goButton: ImageView = itemView.btnGo as ImageView
}
