/*
 * Writes the upscale image names held on a swap response into the stored row keyed by its output
 * path, with one DAO update per variant.
 */
package app.galberio

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment

/**
 * Records each non-empty upscale variant of [response] against its
 * output path.
 */
class SaveUpscaleResultsTask(
    private val response: SwapResponse,
    private val fragment: SwapResultFragment
) {
    suspend fun run() {
        // An empty string means that variant has no value, so its column is not touched; the three
        // checks are independent, so any mix of variants can be written in one run.
        if (response.upscale2 != "") {
            // The 2x update is skipped entirely when output_path is null.
            response.output_path?.let {
                fragment.appDatabase.swapResponseDao()
                    .setUpscale2(response.upscale2, it)
            }
        }
        if (response.upscale3 != "") {
            fragment.appDatabase.swapResponseDao()
                .setUpscale3(response.upscale3, response.output_path)
        }
        if (response.upscale4 != "") {
            fragment.appDatabase.swapResponseDao()
                .setUpscale4(response.upscale4, response.output_path)
        }
    }
}
