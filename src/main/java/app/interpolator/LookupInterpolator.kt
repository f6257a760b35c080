package app.interpolator

import android.view.animation.Interpolator
import math.Interpolation

abstract class LookupInterpolator(
    val values: FloatArray,
    val mode: Int
) : Interpolator {

    // Determine the step depending on the mode
    val step: Float

    init {
        // Both branches give the step between neighbouring table entries; five values give a step
        // of 0.25. At least two values are needed so that index + 1 exists.
        step = if (mode == INTERPOLATION_IN_LINE_SEGMENT) {
            // Line segment mode: one over the last index in the array
            1f / (values.lastIndex)
        } else {
            // Other modes: one over the number of segments (array size minus 1)
            1f / (values.size - 1)
        }
    }

    /**
     * Maps input in the unit range through the table. With five values, input 0.6 gives index 2,
     * an offset of 0.1 and a fraction of 0.4 within that segment.
     */
    final override fun getInterpolation(input: Float): Float {
        when (mode) {
            INTERPOLATION_IN_FULL_LINE -> {
                // Lines in full line mode

                // Clamp to the ends, otherwise interpolate inside the table
                return when {
                    // Inputs outside the range return 0 or 1, not the first or last table entry.
                    input <= 0f -> 0f
                    input >= 1f -> 1f
                    else -> {
                        // Segment index, capped so that index + 1 stays inside the array
                        val index = minOf((input * (values.lastIndex)).toInt(), values.size - 2)

                        // Return interpolated value between point at index and next point
                        val smallStep = (input - index * step)

                        // The fraction smallStep / step stays within 0 to 1 for the chosen
                        // segment.
                        Interpolation.lerp(values[index + 1], values[index], smallStep / step, values[index])
                    }
                }
            }

            else -> {
                // Lines in line segment mode and any other mode

                // Clamp inputs outside the unit range
                if (input >= 1f) return 1f
                // The upper bound is checked first, so NaN falls through to the table lookup.
                if (input <= 0f) return 0f

                // Return interpolated value between start and end based on progress
                val i = (input * values.lastIndex).toInt().coerceAtMost(values.size - 2)
                return Interpolation.lerp(
                    values[i + 1],
                    values[i],
                    (input - i * step) / step,
                    values[i]
                )
            }
        }
    }

    companion object {
        const val INTERPOLATION_IN_FULL_LINE = 0
        const val INTERPOLATION_IN_LINE_SEGMENT = 1
    }

}
