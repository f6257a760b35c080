/*
 * Holds one finished text-to-image generation: the list of generated images together with the
 * aspect ratio, creation time, user ids and generation details.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.GenerationInfo

@Keep
data class GenerateImageResultData(
    val aspect_ratio: String,
    val created_at: String,
    val generated_by: Int,
    val generation_info: GenerationInfo,
    val id: Int,
    val images: List<Image>,
    val is_active: Boolean,
    val user: Int
)
