/*
 * Holds a loading flag with the returned ImageToPromptData and error text, both empty when left
 * out.
 */
package generator.state

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.image_to_prompt.ImageToPromptData

data class ImageToPromptResult(
    val data: ImageToPromptData = ImageToPromptData(""),
    val isLoading: Boolean,
    val error: String = ""
)
