package state

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse

/** The state of a swap onto a template; the same fields as CustomSwapState. */
data class TemplateSwapState(
    val result: SwapResponse? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val errorCode: String? = ""
)
