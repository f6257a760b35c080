package app.layout.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutCoinsBinding
import com.google.android.material.button.MaterialButton

/**
 * View binding of fragment_swap_result (built by SwapResultLambda type 0): the swapped image with
 * its blurred background, save/share, the coin chip and the upscale options with their crowns.
 */
class SwapResultBinding(
    val root: ConstraintLayout,
    val btnBack: ImageView,
    val saveButton: MaterialButton,
    val coinsLayout: LayoutCoinsBinding,
    val crownFour: ImageView,
    val crownThree: ImageView,
    val crownTwo: ImageView,
    val imageBg: ImageFilterView,
    val imageView: ImageFilterView,
    val ivWatermark: ImageView,
    val upscale4Option: TextView,
    val btnUpscale1x: TextView,
    val upscale3Option: TextView,
    val upscale2Option: TextView
)
