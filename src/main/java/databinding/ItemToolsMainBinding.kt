package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_tools_main: a tool's picture, title, subtitle and go button. */
class ItemToolsMainBinding(
    val root: ConstraintLayout,
    val btnGo: ImageView,
    val imageView: ImageFilterView,
    val textView46: TextView,
    val tvTitle: TextView
)
