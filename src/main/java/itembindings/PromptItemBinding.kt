package itembindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_saved_arts: one saved image row (thumbnail, prompt, delete). */
class PromptItemBinding(
    val root: ConstraintLayout,
    val btnDelete: ImageView,
    val ivTemp: ImageFilterView,
    val tvPrompt: TextView
)
