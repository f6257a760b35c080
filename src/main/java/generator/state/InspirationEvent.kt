package generator.state

/**
 * isLoading is required for every instance; the inspirations and error have defaults.
 */
data class InspirationEvent(
    val inspirationsData: List<GenStyleData> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
