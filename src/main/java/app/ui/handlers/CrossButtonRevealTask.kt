package app.ui.handlers

import androidx.core.view.isVisible
import app.layout.binding.CardGridBinding
import kotlinx.coroutines.delay

/**
 * Coroutine task that waits 1.5 seconds, then shows the close button of the premium screen.
 */
suspend fun revealCrossButton(binding: CardGridBinding) {
    // The close button stays hidden for the first 1.5 seconds; cancelling the coroutine during the
    // delay leaves it hidden.
    delay(1500L)
    binding.btnCross.isVisible = true
}
