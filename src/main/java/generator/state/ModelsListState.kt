package generator.state

/**
 * isLoading has no default and must always be given; the list and error have defaults.
 */
data class ModelsListState(
    val genModelData: List<GenModelData> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
