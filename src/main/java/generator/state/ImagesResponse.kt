/*
 * Holds a loading flag with a GenStyleData list and error text, both empty by default.
 */
package generator.state

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData

data class ImagesResponse(
    val genStyleData: List<GenStyleData> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
