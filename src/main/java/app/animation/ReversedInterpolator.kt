/*
 * Runs the base interpolator backwards: input 0.25 is evaluated at 0.75.
 */
package app.animation

import android.view.animation.Interpolator

class ReversedInterpolator(val base: Interpolator): Interpolator {
    override fun getInterpolation(input: Float): Float {
        return base.getInterpolation(1F - input)
    }
}
