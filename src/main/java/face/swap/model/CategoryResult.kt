package face.swap.model

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template

/**
 * success has no default, so every caller must state it; the list (one category's templates) and
 * error default to empty; isLoading is set while the category is fetched.
 */
class CategoryResult(
    var getSpecificCategory: List<Template> = emptyList(),
    val success: Boolean,
    val error: String = "",
    val isLoading: Boolean = false,
)
