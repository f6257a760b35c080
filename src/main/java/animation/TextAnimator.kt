/*
 * Reveals a string in a TextView one character at a time, by animating a count from 0 to its
 * length and showing that prefix.
 */
package animation

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * Types a text into a view one character at a time, 50 ms a character.
 */
object TextAnimator {
    fun animateText(textView: TextView, text: String) {
        ValueAnimator.ofInt(0, text.length).apply {
            duration = text.length * 50L
            addUpdateListener { textView.text = text.substring(0, it.animatedValue as Int) }
            start()
        }
    }
}
