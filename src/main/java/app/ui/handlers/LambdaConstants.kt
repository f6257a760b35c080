/*
 * Provides shared (Any?) -> Unit callbacks chosen by kind. Kinds 0 to 3 only cast their argument
 * and discard it, so a value of the wrong type throws ClassCastException. Any other kind logs when
 * given true.
 */
package app.ui.handlers

import android.util.Log

class LambdaConstants(
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> o as Any
            1 -> o as String
            2 -> o as Boolean
            3 -> o as Boolean
            else -> if (o as Boolean) {
                Log.i("show_Ad", "initializeFragment: ")
            }
        }
    }

    companion object {
        @JvmField
        val IGNORE_ANY = LambdaConstants(0)

        @JvmField
        val IGNORE_STRING = LambdaConstants(1)

        @JvmField
        val IGNORE_BOOLEAN = LambdaConstants(2)

        @JvmField
        val IGNORE_BOOLEAN_ALT = LambdaConstants(3)

        // Logs when the ad flag is true
        @JvmField
        val LOG_SHOW_AD = LambdaConstants(4)
    }
}
