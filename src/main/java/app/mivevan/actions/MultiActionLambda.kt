package app.mivevan.actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

// kind 0 hides the prompt frame and shows the button views. The library kinds (1 and any other)
// stand in MultiActionLambda.library.kt, kind 2 (the watch-ad dialog of another version) in
// MultiActionLambda.uncalled.kt; both stay out of the build.
class MultiActionLambda(
    private val kind: Int,
    private val first: Any?, private val second: Any?,
    private val third: Any?, private val fourth: Any?
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> { (first as ConstraintLayout).setVisibility(View.INVISIBLE)
                (second as ConstraintLayout).setVisibility(View.VISIBLE)
                (third as ImageView).setVisibility(View.VISIBLE)
                (fourth as TextView).setVisibility(View.VISIBLE) }
        }
    }
}
