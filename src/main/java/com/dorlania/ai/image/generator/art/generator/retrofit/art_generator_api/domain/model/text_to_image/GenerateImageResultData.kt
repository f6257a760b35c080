/*
 * Holds one text-to-image generation result: its metadata, a nested GenerationInfo, and the list
 * of Image entries it produced.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.GenerationInfo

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
