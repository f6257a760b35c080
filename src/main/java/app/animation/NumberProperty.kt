/*
 * Base for android.util.Property adapters that let a property animator write numbers into variable
 * holders. The chosen constructor fixes mode once. set() is final and dispatches on that mode, so
 * subclasses shape writes only through apply() and reads through get().
 */
package app.animation

import android.util.Log
import android.util.Property
import variables.FloatHolder

// mode 0 writes float values into a FloatHolder; mode 1 hands int values to apply().
abstract class NumberProperty: Property<Any, Any> {
    val mode: Int

    constructor(type: Class<Any>, name: String): super(type, name) {
        mode = 0
    }

    @Suppress("UNCHECKED_CAST")
    constructor(): super(Int::class.java as Class<Any>, "value") {
        mode = 1
    }

    final override fun set(holder: Any, value: Any) {
        when (mode) {
            0 -> {
                val scaledValue = (value as Number).toFloat()
                val valueHolder = holder as FloatHolder

                Log.i("NumberValueProperty", "set variable value: $scaledValue")

                valueHolder.value = scaledValue.toDouble()
            }
            else -> {
                // toInt() truncates toward zero, so an animated 2.9 arrives in apply() as 2.
                val intValue = (value as Number).toInt()
                apply(intValue, holder)
            }
        }
    }

    abstract fun apply(value: Int, holder: Any)
}
