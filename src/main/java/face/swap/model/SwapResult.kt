/*
 * Holds a face-swap outcome; error is a constructor parameter only, never stored.
 */
package face.swap.model

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse

class SwapResult
    (
    val swapResponse: SwapResponse? = null,
    val success: Boolean = false,
    error: String = "",
    val status: String = "",
)
