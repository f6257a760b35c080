package app.ui.handlers

import android.widget.TextView
import kotlinx.coroutines.delay

/**
 * Clears [textView] and types [text] into it one character at a time,
 * pausing 50 ms after each character.
 */
suspend fun typewrite(textView: TextView, text: String) {
    // Starts from empty so the earlier text does not stay in front.
    textView.text = ""
    text.forEach { ch ->
        textView.append(ch.toString())
        // The 50 ms pause suspends the coroutine and does not block the thread.
        delay(50L)
    }
}
