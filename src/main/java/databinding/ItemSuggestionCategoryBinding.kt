package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_suggestion_category: a keyword category's name and the underline of the selected one. */
class ItemSuggestionCategoryBinding(val root: ConstraintLayout, val tvSuggestion: TextView, val underLine: ImageView)
