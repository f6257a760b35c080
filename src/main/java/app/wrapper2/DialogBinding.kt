package app.wrapper2

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Each instance holds one payload whose type depends on kind: kind 17 is a dialog's binding, which
 * keeps its check box. The library members of the merged class stand in DialogBinding.library.kt,
 * which the build leaves out.
 */
class DialogBinding(
    var payload: Any?,
    val kind: Int
) {
    /**
     * Only the checkbox is stored; the layout, image and text views are not kept.
     */
    constructor(layout: ConstraintLayout, imageView: ImageView, firstText: TextView, secondText: TextView, checkBox: CheckBox) : this(checkBox, 17)
}
