/*
 * Adds exception to cause as suppressed through ThrowableMethods.addSuppressed, when that is
 * non-null.
 */
package app.reflect

open class SuppressionHelper() {
    constructor(marker: Int) : this()

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressed?.invoke(cause, exception)
    }
}
