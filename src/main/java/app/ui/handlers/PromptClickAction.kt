/*
 * Runs one of two actions on the prompt card's edit text when invoked, chosen by the kind fixed at
 * construction.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.databinding.LayoutAddPromptBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment

/** Clicks on the avatar screen's prompt card: kind 0 focuses the prompt and opens the keyboard, kind 1 clears it. */
class PromptClickAction(
    private val binding: LayoutAddPromptBinding,
    private val fragment: AvatarFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // The focus runnable runs synchronously on the calling thread. Any kind other than 0
            // clears the text.
            0 -> FocusKeyboardRunnable(binding, fragment).run()
            else -> binding.etPrompt.setText("")
        }
    }
}
