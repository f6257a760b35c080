/*
 * Runnable that focuses the prompt field and has the fragment's toggleKeyboard act on it, either
 * at once or, in modes 1 and 2, 500 ms after focusing.
 */
package app.ui

import app.layout.binding.AvatarBinding

/**
 * Delayed focus requester for keyboard prompting
 */
class DelayedFocusTask(
    val adapter: MiveVanAdapter,
    val binding: AvatarBinding,
    val mode: Int
) : Runnable {
    /**
     * Same as the primary constructor with binding and adapter swapped.
     */
    constructor(binding: AvatarBinding, adapter: MiveVanAdapter, mode: Int) : this(adapter, binding, mode)

    override fun run() {
        when (mode) {
            0 -> adapter.miveVanFragment?.toggleKeyboard(binding.promptEditText, true)
            1 -> {
                // Focus the prompt, then show the keyboard a little later
                binding.promptEditText.requestFocus()
                // Reposts itself in mode 0, so the delayed run only calls toggleKeyboard; mode 2
                // reposts with 3, which reaches the else branch and does the same.
                binding.promptEditText.postDelayed(DelayedFocusTask(adapter, binding, 0), 500L)
            }
            2 -> {
                binding.promptEditText.requestFocus()
                binding.promptEditText.postDelayed(DelayedFocusTask(adapter, binding, 3), 500L)
            }
            else -> adapter.miveVanFragment?.toggleKeyboard(binding.promptEditText, true)
        }
    }
}
