package app.layout.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of item_face_swap_all_categories: a category's name, its template row and its see-more link. */
class ItemFaceSwapAllCategoriesBinding(
    val root: ConstraintLayout,
    val btnSeeMore: TextView,
    val recyclerview: RecyclerView,
    val tvCategoryName: TextView
)
