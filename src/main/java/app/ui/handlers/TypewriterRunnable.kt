/*
 * Types text into textView one character per run. Each run reschedules itself on the fragment's
 * handler, using maxLength as the delay in milliseconds, and calls onFinish once the shared index
 * reaches the end of the text.
 */
package app.ui.handlers

import android.widget.TextView
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import kotlin.jvm.internal.Ref

class TypewriterRunnable(
    private val charIndex: Ref.IntRef,
    private val text: String,
    private val textView: TextView,
    private val spotLightFragment: SpotLightFragment,
    private val onFinish: () -> Unit
) : Runnable {

    override fun run() {
        // With empty text, onFinish is called on the first run.
        if (charIndex.element < text.length) {
            textView.append(text[charIndex.element].toString())
            charIndex.element++
            spotLightFragment.handler.postDelayed(this, spotLightFragment.maxLength.toLong())
        } else {
            onFinish.invoke()
        }
    }
}
