package state

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse

/**
 * The state of a swap of the user's own two images: the answer once it comes, whether the call
 * runs, and the error with its code ("9199" for too few coins).
 */
data class CustomSwapState(
    val isLoading: Boolean = false,
    val result: SwapResponse? = null,
    val errorCode: String = "",
    val error: String? = null
)
