/*
 * Serves two callback roles: player events forward target and value to the callback kind selects,
 * and the side-sheet hook hands value to the target behavior.
 */
package app.interstitial

import A0.j_2
import D0.b0_2
import android.view.View
import b0.o_2
import com.google.android.material.sidesheet.SideSheetBehavior
import x0.B_2
import x0.u_2

/**
 * The player-event and side-sheet branches of app.interstitial.InterstitialPaidListener, moved here
 * unchanged; the paid-event listener stands in InterstitialPaidListener.kt. This file stays out of
 * the build.
 */
/** Shared callback object; [kind] selects which player event [invoke] dispatches. */
class InterstitialPaidListener(
    val target: Any?,
    val value: Int,
    val kind: Int,
) : j_2<B_2>, o_2 {

    /**
     * Kind 0 requires a b0_2 target; every other kind casts target to u_2.
     */
    override fun invoke(listener: B_2) {
        // Value is the second argument in both branches; a target of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> listener.onTimelineChanged((target as b0_2).a, value)
            else -> listener.onMediaItemTransition(target as u_2, value)
        }
    }

    /**
     * The view argument is ignored and the result is always true.
     */
    override fun s(view: View): Boolean {
        (target as SideSheetBehavior<*>).v(value)
        return true
    }
}
