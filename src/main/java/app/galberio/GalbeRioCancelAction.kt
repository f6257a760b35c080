/*
 * Cancels a running face swap, chosen by mode: mode 0 the custom swap, any other mode the template
 * swap. Each path logs "swap_cancel", resets the matching view-model state to an empty value, and
 * cancels the repository's stored call when one exists.
 */
package app.galberio

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment
import state.CustomSwapState
import state.TemplateSwapState

class GalbeRioCancelAction(
    val fragment: SwapSelectionFragment,
    val viewModel: GalbeRioViewModel,
    val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                this.fragment.sendAnalyticsEvent("swap_cancel")
                // The state is reset before the call is cancelled, so observers see the empty
                // state even when no call is pending.
                viewModel.customSwapState.value = CustomSwapState(false, null, "")
                val call = viewModel.repository.customSwapCall
                if (call != null) { call.cancel() }
            }
            else -> {
                this.fragment.sendAnalyticsEvent("swap_cancel")
                viewModel.templateSwapState.value = TemplateSwapState(null, false, null, "")
                val call = viewModel.repository.templateSwapCall
                if (call != null) { call.cancel() }
            }
        }
    }
}
