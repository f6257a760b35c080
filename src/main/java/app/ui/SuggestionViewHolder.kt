package app.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.NoInternetBinding

/**
 * Holds the suggestion text of a row built on NoInternetBinding.
 */
class SuggestionViewHolder(itemView: NoInternetBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val suggestionView: TextView = itemView.tvSuggestion

}
