/*
 * Exposes a tool row's title, subtitle, image and go button from its binding so MixedItemAdapter
 * can fill them and wire the button's click.
 */
package app.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemToolsMainBinding

class ToolViewHolder(itemView: ItemToolsMainBinding) : RecyclerView.ViewHolder(itemView.root){
    val titleView: TextView = itemView.tvTitle
    val subtitleView: TextView = itemView.textView46
    val imageView: ImageFilterView = itemView.imageView
    val goButton: ImageView = itemView.btnGo
}
