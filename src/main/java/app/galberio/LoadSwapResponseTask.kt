/*
 * Looks up any row already stored under the response's output path and hands the result, possibly
 * null, to SwapSaveTask, which either starts a first save or records upscale variants.
 */
package app.galberio

import androidx.fragment.app.FragmentActivity
import app.layout.binding.SwapResultBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the stored [SwapResponse] for this output path, then continues
 * with [SwapSaveTask] on the main dispatcher.
 */
class LoadSwapResponseTask(
    private val fragment: SwapResultFragment,
    private val response: SwapResponse,
    private val context: FragmentActivity,
    private val url: String,
    private val binding: SwapResultBinding
) {
    suspend fun run() {
        // The DAO call runs on whichever dispatcher the caller uses; a null result is what makes
        // SwapSaveTask take its first-save branch.
        val storedResponse = fragment.appDatabase.swapResponseDao()
            .getResponse(response.output_path)
        // Switches to the main thread because SwapSaveTask shows a dialog and reads the save
        // button's text.
        withContext(Dispatchers.Main) {
            SwapSaveTask(
                storedResponse, context, fragment, url, binding, response
            ).run()
        }
    }
}
