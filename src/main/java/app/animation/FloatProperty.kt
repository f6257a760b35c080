/*
 * Animates a FloatHolder through NumberProperty's float mode; get() narrows the stored Double to
 * Float, and the base setter widens writes back.
 */
package app.animation

import variables.FloatHolder

class FloatProperty(type: Class<Any>, name: String): NumberProperty(type, name) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        val instance = FloatProperty(Float::class.java as Class<Any>, "value")
    }

    override fun get(holder: Any): Any {
        val valueHolder = holder as FloatHolder
        return (valueHolder.value as Double).toFloat()
    }
}
