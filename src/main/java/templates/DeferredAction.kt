/*
 * Implements a no-argument function so it can be stored and run later. invoke records the template
 * on the fragment's view model, then navigates.
 */
package templates

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import app.galberio.SwapBottomSheetFragment

/**
 * The step a face-swap template click runs once its ad is done (kind 25): the picked template
 * becomes the swap target and the swap screen opens.
 */
class DeferredAction(
    val kind: Int,
    val fragment: SwapBottomSheetFragment,
    val template: Template
) : () -> Unit {
    override fun invoke() {
        // When the fragment has no view model, nothing is recorded, but the navigation still
        // happens.
        fragment.galbeRioViewModel?.let { viewModel ->
            viewModel.useTemplate = true
            viewModel.selectedTemplate = template
        }
        fragment.navigateTo(null, R.id.swapSelectionFragment)
    }
}
