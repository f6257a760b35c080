package app.layout.binding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/** View binding of fragment_feedback, built by FeedbackBindingFactory: issue and suggestion choices, details, submit. */
class FeedbackBinding(
    val root: ConstraintLayout,
    val btnAddMultipleThemes: CheckBox,
    val btnAddNewFeature: CheckBox,
    val btnAppNotResponding: CheckBox,
    val btnBack: ImageView,
    val btnChangeAppColor: CheckBox,
    val btnChangeInterface: CheckBox,
    val btnCrashes: CheckBox,
    val btnCross: ImageView,
    val btnDarkMode: CheckBox,
    val btnFunctionDisable: CheckBox,
    val btnHowToUse: CheckBox,
    val btnImproveQuality: CheckBox,
    val btnIssues: RadioButton,
    val btnMultipleAds: CheckBox,
    val btnOptimizePerformance: CheckBox,
    val btnOtherSuggestion: CheckBox,
    val btnOthers: CheckBox,
    val btnPageNotLoading: CheckBox,
    val btnPremiumNotWorking: CheckBox,
    val btnSubmit: TextView,
    val etProblem: EditText,
    val groupIssues: Group,
    val groupSuggestions: Group,
    val tvTop: TextView,
    val viewAsMargin: View,
)
