package app.database.query

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

/** View binding of bottom_sheet_prompt_history (built by MiveVanActions' history branch). */
class BottomSheetPromptHistoryBinding(
    val root: ConstraintLayout,
    val bottomSheetBar: View,
    val divider: View,
    val groupNoHistory: Group,
    val historyBottomDesc: TextView,
    val rvPromptHistory: RecyclerView,
    val tvClearHistory: TextView,
    val tvModelStyleHeading: TextView
)
