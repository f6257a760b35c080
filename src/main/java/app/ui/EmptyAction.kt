/*
 * A shared no-argument action whose invoke does nothing.
 */
package app.ui

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
