/*
 * A callback that does nothing, with two shared instances.
 */
package app.ui.callbacks

/**
 * The mode is stored but never read.
 */
class NoOpAction(val mode: Int) : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val DEFAULT = NoOpAction(0)
        val ALTERNATE = NoOpAction(1)
    }
}
