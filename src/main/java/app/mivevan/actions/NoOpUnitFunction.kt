/*
 * Supplies eleven shared do-nothing callbacks, NOOP_0 to NOOP_10, for any parameter that needs a
 * () -> Unit. invoke ignores index, so all eleven instances behave identically.
 */
package app.mivevan.actions

class NoOpUnitFunction(private val index: Int) : () -> Unit {
    companion object {
        val NOOP_0 = NoOpUnitFunction(0)
        val NOOP_1 = NoOpUnitFunction(1)
        val NOOP_2 = NoOpUnitFunction(2)
        val NOOP_3 = NoOpUnitFunction(3)
        val NOOP_4 = NoOpUnitFunction(4)
        val NOOP_5 = NoOpUnitFunction(5)
        val NOOP_6 = NoOpUnitFunction(6)
        val NOOP_7 = NoOpUnitFunction(7)
        val NOOP_8 = NoOpUnitFunction(8)
        val NOOP_9 = NoOpUnitFunction(9)
        val NOOP_10 = NoOpUnitFunction(10)
    }
    override fun invoke() {}
}
