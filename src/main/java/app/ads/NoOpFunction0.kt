/*
 * A Function0 whose invoke does nothing; the companion holds two separate instances.
 */
package app.ads

class NoOpFunction0 : Function0<Unit> {
    override fun invoke() {
        // No operation
    }

    companion object {
        val EMPTY_CALLBACK = NoOpFunction0()
        val EMPTY_CALLBACK_ALT = NoOpFunction0()
    }
}
