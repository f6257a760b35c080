/*
 * Passes the value held in a shared holder to the action.
 */
package app.ui.callbacks

import app.ui.DispatchLambda
import kotlin.jvm.internal.Ref

class ForwardStoredResult(val action: DispatchLambda, val cache: Ref.ObjectRef<Any?>) : Function0<Unit> {
    override fun invoke() {
        // The holder is read when this runs, not when this object is built.
        action.invoke(cache.element)
    }
}
