package face.swap.model

/**
 * success has no default, so every caller must state it; the list and error default to empty.
 */
class CategoryResult(
    var getSpecificCategory: List<String> = emptyList(),
    val success: Boolean,
    val error: String = "",
)
