package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_prompt_history: one earlier prompt. */
class ItemPromptHistoryBinding(val root: ConstraintLayout, val tvPromptHistory: TextView)
