/*
 * Passes the value held in a shared holder to the action.
 */
package app.ui.callbacks

import app.ui.DispatchLambda
import kotlin.jvm.internal.Ref

class ForwardStoredValue(val action: DispatchLambda, val cache: Ref.ObjectRef<Any?>) : Function0<Unit> {
    override fun invoke() {
        // Whatever value the holder has at call time is passed on.
        action.invoke(cache.element)
    }
}
