/*
 * Holds a loading flag with an InspirationData list and error text, both empty unless given.
 */
package generator.state

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.InspirationData

data class InspirationEvent(
    val inspirationsData: List<InspirationData> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
