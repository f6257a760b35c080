/*
 * Holds a loading flag with a GenModelData list and error text, both empty when left out.
 */
package generator.state

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData

data class ModelsListState(
    val genModelData: List<GenModelData> = listOf(),
    val isLoading: Boolean,
    val error: String = ""
)
