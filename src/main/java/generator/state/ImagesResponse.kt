package generator.state

/**
 * Every instance must state isLoading; the style list and error fall back to defaults.
 */
data class ImagesResponse(
    val genStyleData: List<GenStyleData> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
