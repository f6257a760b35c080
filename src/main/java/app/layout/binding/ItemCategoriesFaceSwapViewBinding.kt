package app.layout.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_categories_face_swap_view: the face-swap list's upload card. */
class ItemCategoriesFaceSwapViewBinding(val root: ConstraintLayout, val btnUploadImage: TextView)
