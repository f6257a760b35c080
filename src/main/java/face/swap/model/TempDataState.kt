package face.swap.model

/**
 * success must always be passed; getTempData and error default to empty.
 */
class TempDataState(
    val getTempData: List<String> = emptyList(),
    val success: Boolean,
    val error: String = "",
)
