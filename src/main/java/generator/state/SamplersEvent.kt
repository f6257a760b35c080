/*
 * Carries a Sampler list, loading flag and error text; only isLoading must be given.
 */
package generator.state

data class SamplersEvent(
    val samplers: List<Sampler> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
