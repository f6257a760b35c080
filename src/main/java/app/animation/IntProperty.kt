/*
 * Animates a LongHolder as an int: the base setter truncates to Int, apply() widens it to Long,
 * and get() narrows it back.
 */
package app.animation

import variables.LongHolder

class IntProperty: NumberProperty() {
    companion object {
        val instance = IntProperty()
    }

    override fun apply(value: Int, holder: Any) {
        val valueHolder = holder as LongHolder
        valueHolder.value = value.toLong()
    }

    override fun get(holder: Any): Any {
        val valueHolder = holder as LongHolder
        return (valueHolder.value as Long).toInt()
    }
}
