package app.ui

import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding

/**
 * The casts throw ClassCastException if a binding field is not the declared widget type.
 */
class LanguageViewHolder(itemView: LanguageItemBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val flagView: TextView = itemView.flagView as TextView
    val countryNameView: TextView = itemView.countryNameView as TextView
    val radioButton: RadioButton = itemView.radioButton as RadioButton
}
