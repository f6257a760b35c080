/*
 * Runs on the main thread and picks between a first save and an upscale update for a swap result.
 * With no stored row, it shows a loading dialog, starts the gallery save with SwapDialogHandler as
 * its callback, updates the save button and then runs SaveSwapResultAction on IO. With a stored
 * row, it writes only the upscale variants on IO and then updates the button, and it does so only
 * while the button label matches the save string.
 */
package app.galberio

import androidx.fragment.app.FragmentActivity
import app.ads.ToastHelper
import app.layout.binding.SwapResultBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the swap result when no stored [SwapResponse] exists yet;
 * otherwise, while the save button still reads "save", records the
 * upscale variants.
 */
class SwapSaveTask(
    private val storedResponse: SwapResponse?,
    private val context: FragmentActivity,
    private val fragment: SwapResultFragment,
    private val url: String,
    private val binding: SwapResultBinding,
    private val response: SwapResponse
) {
    suspend fun run() {
        if (storedResponse == null) {
            val message = fragment.getString(R.string.downloading)
            ToastHelper.showLoadingDialog(context, message)
            val dialogHandler = SwapDialogHandler(context, fragment)
            // SwapDialogHandler later dismisses ToastHelper.loadingDialog and stores the returned
            // path on the fragment.
            fragment.saveImageToGallery(url, true, dialogHandler)
            // The button is updated right after the save starts, without waiting for the callback.
            SwapResultFragment.updateSaveButton(fragment, true)
            // SaveSwapResultAction is passed as the block itself, so it runs with the IO coroutine
            // scope as its receiver.
            withContext(Dispatchers.IO, SaveSwapResultAction(null, response, fragment) as suspend CoroutineScope.() -> Unit)
        } else {
            // Compares the visible label with the localized save string; any other label means
            // nothing is written and the button is left unchanged.
            if (binding.saveButton.text.toString() ==
                fragment.getString(R.string.save)
            ) {
                withContext(Dispatchers.IO) {
                    SaveUpscaleResultsTask(response, fragment).run()
                }
                // Runs back on the main dispatcher once the IO block has returned.
                SwapResultFragment.updateSaveButton(fragment, true)
            }
        }
    }
}
