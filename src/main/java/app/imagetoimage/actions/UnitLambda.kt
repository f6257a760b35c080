/*
 * Empty () -> Unit callbacks for places that need a function value but have nothing to do, and
 * invoke returns at once whatever the kind.
 */
package app.imagetoimage.actions

/**
 * No-op callbacks.
 */
class UnitLambda(private val kind: Int) : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val UNIT_LAMBDA_0: UnitLambda = UnitLambda(0)

        @JvmField
        val UNIT_LAMBDA_1: UnitLambda = UnitLambda(1)

        @JvmField
        val UNIT_LAMBDA_2: UnitLambda = UnitLambda(2)

        @JvmField
        val UNIT_LAMBDA_3: UnitLambda = UnitLambda(3)

        @JvmField
        val UNIT_LAMBDA_4: UnitLambda = UnitLambda(4)

        @JvmField
        val UNIT_LAMBDA_5: UnitLambda = UnitLambda(5)

        @JvmField
        val UNIT_LAMBDA_6: UnitLambda = UnitLambda(6)

        @JvmField
        val UNIT_LAMBDA_7: UnitLambda = UnitLambda(7)

        @JvmField
        val UNIT_LAMBDA_8: UnitLambda = UnitLambda(8)
    }
}
