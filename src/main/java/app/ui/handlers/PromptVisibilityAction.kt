/*
 * A no-argument action that swaps which SpotLight containers are visible. Both branches end with
 * the generate container shown.
 */
package app.ui.handlers

import android.view.View
import app.layout.binding.SpotLightBinding
import kotlin.jvm.internal.Lambda

internal class PromptVisibilityAction(private val binding: SpotLightBinding, private val mode: Int) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // Mode 0 hides only the prompt container. Any other value hides both advanced-settings
        // containers instead. SpotLightPromptSetup builds this action with mode 0.
        when (mode) {
            0 -> {
                binding.promptContainer.visibility = View.GONE
                binding.generateContainer.visibility = View.VISIBLE
                return
            }
            else -> {
                binding.advanceSettingsContainer.visibility = View.GONE
                binding.advanceSheetContainer.visibility = View.GONE
                binding.generateContainer.visibility = View.VISIBLE
            }
        }
    }
}
