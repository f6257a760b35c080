/*
 * Wraps a one-argument function as an Observer and forwards each value to it through an unchecked
 * cast. Equality and hash come from the wrapped function, so two adapters built around equal
 * functions compare equal.
 */
package app.ui.handlers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LambdaObserverAdapter(private val kind: Int, function: Function1<*, *>) : Observer<Any?>, FunctionAdapter {
    private val function = function

    override fun onChanged(value: Any?) {
        (function as Function1<Any?, Unit>).invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter matches when its delegate equals this
        // function.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
