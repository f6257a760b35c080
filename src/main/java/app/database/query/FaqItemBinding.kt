package app.database.query

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import net.cachapa.expandablelayout.ExpandableLayout

/** View binding of item_faqs: one question, its number, the arrow and the answer that opens below. */
class FaqItemBinding(
    val root: ConstraintLayout,
    val btnDown: ImageView,
    val expandableLayout: ExpandableLayout,
    val tvAnswer: TextView,
    val tvQuestion: TextView,
    val tvQuestionNo: TextView,
)
