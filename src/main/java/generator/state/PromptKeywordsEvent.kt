/*
 * Carries a loading flag, a DataX list and error text, with list and error empty by default.
 */
package generator.state

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.DataX

data class PromptKeywordsEvent(
    val keywordsData: List<DataX> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
