/*
 * Reacts to each emitted swap state for the selection screen. A loading state opens a cancellable
 * loading sheet. Error code 9199 resets the state and opens the not-enough-coins dialog. Anything
 * else dismisses an open sheet and, when the result has an output path, stores it on the view
 * model, resets the state and moves to the result screen. Both branches run this same flow; they
 * differ in the state type, the index given to the cancel and activity actions, and the
 * SwapSelectionAction indices behind the dialog buttons.
 */
package app.galberio

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment
import state.CustomSwapState
import state.TemplateSwapState

/**
 * Observer shared by two swap streams. caseIndex 0 reads input as CustomSwapState, any other value
 * reads it as TemplateSwapState, so a mismatched index throws ClassCastException on the first emission.
 */
class SwapSelectionObserver(
    private val fragment: SwapSelectionFragment,
    private val viewModel: GalbeRioViewModel,
    private val sharedViewModel: FragmentActivity,
    private val caseIndex: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        when (caseIndex) {
            0 -> {
                // The when branches are checked in order, so a loading state is treated as loading
                // even if it also carries an error code.
                val status = input as CustomSwapState
                when {
                    status.isLoading -> {
                        // Loading
                        fragment.showSwapLoadingSheet(GalbeRioCancelAction(fragment, viewModel, 0))
                    }

                    status.errorCode == "9199" -> {
                        // Not enough coins
                        viewModel.customSwapState.value = CustomSwapState(false, null, "")
                        // The dialog callbacks run SwapSelectionAction 4 (coins screen) and 6
                        // (credit refresh); the template branch uses 7 and 9 for the same two
                        // actions.
                        fragment.showNotEnoughCoinsDialog(
                            NoOpAction.ACTION_16,
                            { SwapSelectionAction(fragment, 4)() },
                            GalbeRioActivityAction(fragment, sharedViewModel, 0),
                            { SwapSelectionAction(fragment, 6)() }
                        )
                    }

                    else -> {
                        // Finished: open the result screen when an output is present
                        if (fragment.bottomSheetDialog.isShowing) fragment.bottomSheetDialog.dismiss()
                        val response = status.result
                        // A finished state without output_path only closes the sheet and leaves
                        // the state as it was emitted.
                        if (response?.output_path != null) {
                            fragment.logScreenView("swap_successful")
                            viewModel.swapResponse = response
                            // The upscale fields are blanked on the stored response before the
                            // result screen opens.
                            viewModel.swapResponse?.upscale2 = ""
                            viewModel.swapResponse?.upscale3 = ""
                            viewModel.swapResponse?.upscale4 = ""
                            viewModel.customSwapState.value = CustomSwapState(false, null, "")
                            val currentDest = NavHostFragment.findNavController(fragment)
                                .currentDestination
                            // Navigation runs only while the selection screen is the current
                            // destination, so a result arriving after the user has left does
                            // nothing. Because the selection screen is popped first, going back
                            // from the result screen skips it.
                            if (currentDest?.id == R.id.swapSelectionFragment) {
                                NavHostFragment.findNavController(fragment).popBackStack()
                                NavHostFragment.findNavController(fragment)
                                    .navigate(
                                        R.id.swapResultFragment,
                                        null,
                                        null
                                    )
                            }
                        }
                    }
                }
            }

            else -> {
                val outcome = input as TemplateSwapState
                when {
                    outcome.isLoading -> {
                        // Loading
                        fragment.showSwapLoadingSheet(GalbeRioCancelAction(fragment, viewModel, 1))
                    }

                    outcome.errorCode == "9199" -> {
                        // Not enough coins
                        viewModel.templateSwapState.value = TemplateSwapState(null, false, null, "")
                        fragment.showNotEnoughCoinsDialog(
                            NoOpAction.ACTION_17,

                            { SwapSelectionAction(fragment, 7)() },
                            GalbeRioActivityAction(fragment, sharedViewModel, 1),
                            { SwapSelectionAction(fragment, 9)() }
                        )

                    }

                    else -> {
                        // Finished: open the result screen when an output is present
                        if (fragment.bottomSheetDialog.isShowing) fragment.bottomSheetDialog.dismiss()
                        val response = outcome.result
                        if (response?.output_path != null) {
                            fragment.logScreenView("swap_successful")
                            viewModel.swapResponse = response
                            viewModel.swapResponse?.upscale2 = ""
                            viewModel.swapResponse?.upscale3 = ""
                            viewModel.swapResponse?.upscale4 = ""
                            // The success reset passes null as its last argument, where the error
                            // reset above passes an empty string.
                            viewModel.templateSwapState.value = TemplateSwapState(null, false, null, null)
                            val currentDest = NavHostFragment.findNavController(fragment)
                                .currentDestination

                            if (currentDest?.id == R.id.swapSelectionFragment) {
                                NavHostFragment.findNavController(fragment).popBackStack()
                                NavHostFragment.findNavController(fragment)
                                    .navigate(R.id.swapResultFragment,null,null)
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
