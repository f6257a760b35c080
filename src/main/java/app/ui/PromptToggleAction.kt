/*
 * Drives the avatar prompt box as a no-argument function whose behaviour depends on which public
 * constructor built it.
 */
package app.ui

import android.view.View
import app.layout.binding.AvatarBinding
import com.dorlania.ai.image.generator.art.generator.utils.Constants

// Mode 0 opens the prompt input, any other mode clears the prompt.
class PromptToggleAction private constructor(
    private val owner: MiveVanAdapter,
    private val binding: AvatarBinding,
    private val mode: Int,
) : () -> Unit {
  /**
   * Passing the adapter first selects mode 0.
   */
  constructor(owner: MiveVanAdapter, binding: AvatarBinding) : this(owner, binding, 0)

  /**
   * The swapped argument order is the only thing that selects mode 1.
   */
  constructor(binding: AvatarBinding, owner: MiveVanAdapter) : this(owner, binding, 1)

  override fun invoke(): Unit = when (mode) {
    0 -> {
      owner.mainActivity?.logEvent("enter_prompt")
      // isInitial makes the box-clicked event fire only once, until something sets the flag back
      // to true.
      if (owner.isInitial) {
        owner.isInitial = false
        owner.mainActivity?.logEvent("enter_prompt_box_clicked")
      }
      val inputGroup = binding.groupNoPrompt

      // Only an empty box is switched, so tapping an already open box does not post another focus
      // task.
      if (inputGroup.visibility == View.VISIBLE) {
        inputGroup.visibility = View.GONE
        binding.groupWithPrompt.visibility = View.VISIBLE
        val runnable = DelayedFocusTask(binding, owner, 2)
        binding.promptInput.post(runnable)
      }
      Unit
    }
    else -> {
      binding.promptInput.text.clear()
      binding.groupNoPrompt.visibility = View.VISIBLE
      binding.groupWithPrompt.visibility = View.GONE
      // The shared model is cleared as well as the text field, so the old prompt does not stay
      // behind in it.
      Constants.generateImageModel.generation_prompt = ""
      owner.miveVanFragment?.toggleKeyboard(null, false)
      Unit
    }
  }
}
