/*
 * Holds two view callbacks that share the tracker's visibleViews map. VisibilityCheckAction
 * records whether the view is fully visible and sends a visibility event with the view.
 * DisappearActionCheckAction forgets the view and sends an event with a null view.
 */
package app.div.impression

import android.graphics.Rect
import android.view.View

import json.ServiceStatistic

import kotlin.jvm.functions.Function2

class VisibilityCheckAction(
    val tracker: SamplerSelectedHandler,
    val binding: DivViewInfo,
) : Function2<View, ServiceStatistic?, Boolean> {
    override fun invoke(currentView: View, div: ServiceStatistic?): Boolean {
        // A view counts as visible only when it is shown and its whole area is on screen.
        val isViewVisible = if (currentView.isShown) {
            // Uses the tracker's shared Rect, which getGlobalVisibleRect overwrites on every
            // check.
            val rect = tracker.wrapped.rect as Rect
            // Example: a 200x100 view whose visible rect is 200x60 counts as not visible.
            currentView.getGlobalVisibleRect(rect) &&
                currentView.width == rect.width() &&
                currentView.height == rect.height()
        } else {
            false
        }

        val visibleViews = tracker.visibleViews
        // A view already recorded as visible returns false without an event. A view that is not
        // visible is recorded and sent every time.
        if (isViewVisible && visibleViews[currentView] == true) {
            return false
        }
        visibleViews[currentView] = isViewVisible

        // With a null div, the state is still recorded but no event is sent.
        if (div != null) {
            SamplerSelectedHandler.sendVisibilityEvent(tracker, binding.context, binding.resolver, currentView, div)
        }
        return true
    }
}

class DisappearActionCheckAction(
    val tracker: SamplerSelectedHandler,
    val binding: DivViewInfo
) : Function2<View, ServiceStatistic?, Boolean> {
    override fun invoke(currentView: View, div: ServiceStatistic?): Boolean {
        tracker.visibleViews.remove(currentView)
        if (div != null) {
            SamplerSelectedHandler.sendVisibilityEvent(tracker, binding.context, binding.resolver, null, div)
        }
        return true
    }
}
