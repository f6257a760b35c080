package app.layout.binding

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.AdItemBinding

/** View binding of fragment_face_category: one face-swap category's templates, with its title, spinner, error text and ad slot. */
class SingleCategoryBinding(
    val root: ConstraintLayout,
    val btnBack: ImageView,
    val loadingProgress: ProgressBar,
    val nativeAdContainer: AdItemBinding,
    val recyclerView: RecyclerView,
    val titleText: TextView,
    val tvError: TextView
)
