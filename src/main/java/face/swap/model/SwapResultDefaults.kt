/*
 * Same shape as SwapResult: every parameter has a default, and error isn't kept.
 */
package face.swap.model

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse

class SwapResultDefaults(
    val swapResponse: SwapResponse? = null,
    val success: Boolean = false,
    error: String = "",
    val status: String = ""
)
