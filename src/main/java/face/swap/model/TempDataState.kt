package face.swap.model

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Data

/**
 * success must always be passed; getTempData (the face-swap categories) and error default to
 * empty; isLoading is set while the categories are fetched.
 */
class TempDataState(
    val getTempData: List<Data> = emptyList(),
    val success: Boolean,
    val error: String = "",
    val isLoading: Boolean = false,
)
