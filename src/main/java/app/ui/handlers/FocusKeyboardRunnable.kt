/*
 * Focuses the prompt field and then shows the keyboard, in two steps run by one class. Mode 0
 * requests focus and posts a mode 1 copy of itself to the field, delayed by 500 ms. Mode 1 shows
 * the keyboard through Extensions.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.databinding.LayoutAddPromptBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

class FocusKeyboardRunnable private constructor(
    private val mode: Int,
    private val binding: LayoutAddPromptBinding,
    private val fragment: AvatarFragment
) :  Runnable {

    // Focuses the prompt, then shows the keyboard after 500 ms
    constructor(binding: LayoutAddPromptBinding, fragment: AvatarFragment) : this(
        0,
        binding,
        fragment
    )

    // Shows the keyboard for the prompt
    constructor(fragment: AvatarFragment, binding: LayoutAddPromptBinding) : this(
        1,
        binding,
        fragment

    )

    override fun run() {
        when (mode) {
            0 -> {
                binding.etPrompt.requestFocus()
                // The swapped argument order selects the keyboard constructor.
                val runnable = FocusKeyboardRunnable(fragment, binding)
                binding.etPrompt.postDelayed(runnable, 500)
            }
            else -> {
                // If the fragment has no context by the time this runs, the keyboard step is
                // skipped.
                fragment.context?.let { ctx ->
                    with(Extensions) { ctx.showKeyboard(binding.etPrompt) }
                }
            }
        }
    }
}
