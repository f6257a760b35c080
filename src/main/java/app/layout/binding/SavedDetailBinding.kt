package app.layout.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

/** View binding of fragment_saved_detail, built by SavedDetailLambda. */
class SavedDetailBinding(
    val root: ConstraintLayout,
    val btnBack: ImageView,
    val btnDelete: ImageView,
    val groupArt: Group,
    val imageView: ImageFilterView,
    val imageViewBg: ImageFilterView,
    val rvResults: RecyclerView,
    val tvAspectRatio: TextView,
    val tvCfg: TextView,
    val tvNegativePrompt: TextView,
    val tvPrompt: TextView,
    val tvSamplingMethod: TextView,
    val tvSamplingScale: TextView,
    val tvStyle: TextView
)
