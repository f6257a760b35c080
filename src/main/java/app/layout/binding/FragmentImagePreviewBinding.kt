package app.layout.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jsibbold.zoomage.ZoomageView

/** View binding of fragment_image_preview, built by ImagePreviewLambda. */
class FragmentImagePreviewBinding(
    val root: ConstraintLayout,
    val btnBack: ImageView,
    val btnDelete: ImageView,
    val ivBg: ImageView,
    val mainImageView: ZoomageView
)
