package states

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.samplers.SamplersData

/**
 * The third list the text-to-image screen loads at start besides models and styles: the samplers
 * (MainActivity retries it when it is idle and empty).
 */
data class AvatarState(
    val data: List<SamplersData> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
