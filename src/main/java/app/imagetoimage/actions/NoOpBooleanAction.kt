/*
 * Provides one shared Boolean callback that ignores its flag, for callers that need a listener but
 * no action.
 */
package app.imagetoimage.actions

import kotlin.jvm.internal.Lambda

class NoOpBooleanAction(arity: Int) : Lambda<Unit>(arity), Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        return
    }

    companion object {
        @JvmField
        val NO_OP: NoOpBooleanAction = NoOpBooleanAction(1)
    }
}
