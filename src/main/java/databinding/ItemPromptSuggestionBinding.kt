package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_prompt_suggestion: one keyword of the prompt suggestions. */
class ItemPromptSuggestionBinding(val root: ConstraintLayout, val tvSuggestion: TextView)
