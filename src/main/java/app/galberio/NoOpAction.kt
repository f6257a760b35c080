/*
 * Supplies parameterless callbacks that do nothing, plus 27 ready-made shared instances, so a
 * no-op can be passed anywhere a () -> Unit is expected.
 */
package app.galberio

/**
 * invoke ignores actionIndex, so every instance behaves the same whatever index it was built with.
 */
class NoOpAction(private val actionIndex: Int) : (() -> Unit) {
    override fun invoke() {
        // No-op
    }

    /**
     * The instances run from index 0 to 26. Because they are shared, callers reuse them instead of
     * allocating a new no-op for each use.
     */
    companion object {
        val ACTION_0 = NoOpAction(0)
        val ACTION_1 = NoOpAction(1)
        val ACTION_2 = NoOpAction(2)
        val ACTION_3 = NoOpAction(3)
        val ACTION_4 = NoOpAction(4)
        val ACTION_5 = NoOpAction(5)
        val ACTION_6 = NoOpAction(6)
        val ACTION_7 = NoOpAction(7)
        val ACTION_8 = NoOpAction(8)
        val ACTION_9 = NoOpAction(9)
        val ACTION_10 = NoOpAction(10)
        val ACTION_11 = NoOpAction(11)
        val ACTION_12 = NoOpAction(12)
        val ACTION_13 = NoOpAction(13)
        val ACTION_14 = NoOpAction(14)
        val ACTION_15 = NoOpAction(15)
        val ACTION_16 = NoOpAction(16)
        val ACTION_17 = NoOpAction(17)
        val ACTION_18 = NoOpAction(18)
        val ACTION_19 = NoOpAction(19)
        val ACTION_20 = NoOpAction(20)
        val ACTION_21 = NoOpAction(21)
        val ACTION_22 = NoOpAction(22)
        val ACTION_23 = NoOpAction(23)
        val ACTION_24 = NoOpAction(24)
        val ACTION_25 = NoOpAction(25)
        val ACTION_26 = NoOpAction(26)
    }
}
