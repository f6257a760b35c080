/*
 * Shared touch handler lambda that ignores the view and event.
 */
package app.mivevan.actions

import android.view.MotionEvent
import android.view.View

object NoOpTouchListener {
    val noOp: (View, MotionEvent) -> Unit = { _, _ -> }
}
