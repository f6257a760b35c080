/*
 * Accepts a Boolean and does nothing with it.
 */
package app.ui.callbacks

object IgnoreBooleanAction : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
