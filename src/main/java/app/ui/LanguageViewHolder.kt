/*
 * Caches the flag, name and radio views of a language row binding for LanguageAdapter; the root is
 * cast to ConstraintLayout, so a layout with another root type throws ClassCastException.
 */
package app.ui

import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding

/**
 * Holds the views of one language row.
 */
class LanguageViewHolder(itemView: LanguageItemBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val flagView: TextView = itemView.countryFlag
    val countryNameView: TextView = itemView.countryName
    val radioButton: RadioButton = itemView.languageRadio
}
