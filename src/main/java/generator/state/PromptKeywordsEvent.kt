package generator.state

/**
 * Only isLoading lacks a default; the keywords list and error can be left out.
 */
data class PromptKeywordsEvent(
    val keywordsData: List<String> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
