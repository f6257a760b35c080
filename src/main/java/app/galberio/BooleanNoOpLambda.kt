/*
 * Holds two shared one-argument function objects that cast their argument to Boolean and return
 * Unit; a null or non-Boolean argument throws, and both types behave identically.
 */
package app.galberio

import kotlin.jvm.internal.Lambda

class BooleanNoOpLambda(arity: Int, @JvmField val type: Int) : Lambda<Any>(arity), Function1<Any?, Any> {

    companion object {
        @JvmField
        val firstNoOp = BooleanNoOpLambda(1, 0)

        @JvmField
        val secondNoOp = BooleanNoOpLambda(1, 1)
    }

    override fun invoke(p1: Any?): Any {
        when (this.type) {
            0 -> {
                p1 as Boolean
                return Unit
            }
            else -> {
                p1 as Boolean
                return Unit
            }
        }
    }
}
