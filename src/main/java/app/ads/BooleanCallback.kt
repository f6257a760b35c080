/*
 * Adapts a Boolean callback to an (Any) -> Unit by casting its argument; a non-Boolean argument
 * throws ClassCastException.
 */
package app.ads

class BooleanCallback(
    val mode:Int,
    val callback: (Boolean) -> Unit
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val b = p1 as Boolean
        if (b) {
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }
}
