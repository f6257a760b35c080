package app.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPromptSuggestionBinding

/**
 * Holds the suggestion text of an item_prompt_suggestion row.
 */
class SuggestionViewHolder(itemView: ItemPromptSuggestionBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val suggestionView: TextView = itemView.tvSuggestion

}
