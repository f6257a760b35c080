/*
 * Rounds to the nearest whole number with roundToInt, so 12.5 shows as "13".
 */
package formatting

import kotlin.math.roundToInt

/**
 * Number shown on the paywall's save label: the value rounded to a whole number.
 */
object DensityConverter {
    @JvmStatic
    fun toDisplay(value: Double): String = value.roundToInt().toString()
}
