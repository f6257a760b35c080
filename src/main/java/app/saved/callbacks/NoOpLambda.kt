/*
 * Callbacks that do nothing whatever their kind; the four shared instances differ only in kind,
 * and arity is ignored.
 */
package app.saved.callbacks

class NoOpLambda(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> {}
        }
    }

    companion object {
        val NOOP_FIRST = NoOpLambda(0, 0)
        val NOOP_SECOND = NoOpLambda(0, 1)
        val NOOP_THIRD = NoOpLambda(0, 2)
        val NOOP_FOURTH = NoOpLambda(0, 3)
    }
}
