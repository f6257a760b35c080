/*
 * A two-step runnable. The first instance focuses the binding's topEdge field and posts a second
 * instance on that same view, and the second instance opens the soft keyboard through the
 * showKeyboard extension.
 */
package app.imagetoimage.actions

import androidx.fragment.app.FragmentActivity
import app.layout.binding.StylePickerBinding
import android.widget.EditText
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.showKeyboard

/**
 * Kind 0 focuses the prompt and posts kind 1, which shows the keyboard.
 */
class FocusAndShowKeyboardRunnable private constructor(
    private val kind: Int,
    private val binding: StylePickerBinding,
    private val context: FragmentActivity,
) : Runnable {
    /**
     * This public overload takes (binding, context) in that order and builds kind 0, the focusing
     * step.
     */
    constructor(
        binding: StylePickerBinding,
        context: FragmentActivity,
    ) : this(
        kind = 0,
        binding = binding,
        context = context,
    )

    /**
     * Only the reversed (context, binding) order separates this overload from the one above, and
     * it builds kind 1, the keyboard step.
     */
    constructor(context: FragmentActivity, binding: StylePickerBinding) : this(
        kind = 1,
        binding = binding,
        context = context,
    )

    override fun run() {
        // Any kind other than 0 takes the keyboard branch.
        when (kind) {
            0 -> with(binding) {
                (topEdge as EditText).requestFocus()
                // Show the keyboard after a 500 ms delay.
                (topEdge as EditText).postDelayed(
                    FocusAndShowKeyboardRunnable(context, binding),
                    500
                )
            }

            else -> context.showKeyboard(binding.topEdge as EditText)
        }
    }
}
