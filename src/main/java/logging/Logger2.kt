/*
 * Writes message, with value appended and null shown as "null", to the debug log.
 */
package logging

import android.util.Log

/**
 * The app's debug log: a message and the value it reports, under a tag.
 */
object Logger2 {
    @JvmStatic
    fun log(message: String, value: Any?, tag: String) {
        Log.d(tag, message + value)
    }
}
