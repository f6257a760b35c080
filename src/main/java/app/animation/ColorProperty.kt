/*
 * Animates a color variable as a packed int: the inherited setter passes the int to apply(), which
 * wraps it in Color, and get() unwraps it.
 */
package app.animation

import com.yandex.div.evaluable.types.Color
import variables.PropertyTarget

class ColorProperty: NumberProperty() {
    companion object {
        val instance = ColorProperty()
    }

    override fun apply(value: Int, holder: Any) {
        val valueHolder = holder as PropertyTarget
        valueHolder.value = Color(value)
    }

    override fun get(holder: Any): Any {
        val valueHolder = holder as PropertyTarget
        return (valueHolder.value as Color).value
    }
}
