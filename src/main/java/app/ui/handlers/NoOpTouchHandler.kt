/*
 * Supplies one shared, stateless touch callback for places that need one but should not respond.
 */
package app.ui.handlers

import android.view.MotionEvent
import android.view.View

/**
 * Touch handler that ignores every event.
 */
internal object NoOpTouchHandler : (View, MotionEvent) -> Unit {
    override fun invoke(v: View, event: MotionEvent) {
        // No-op
    }
}
