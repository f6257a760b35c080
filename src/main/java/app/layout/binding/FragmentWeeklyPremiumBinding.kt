package app.layout.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of fragment_weekly_premium, built by PremiumWeeklyAction kind 0. */
class FragmentWeeklyPremiumBinding(
    val root: ConstraintLayout,
    val btnBuy: TextView,
    val btnCross: ImageView,
    val tvAutoRenew: TextView,
    val tvDescription: TextView,
    val tvLimitedTrail: TextView,
    val tvPrice: TextView,
)
