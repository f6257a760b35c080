/*
 * Carries a generation response in which data and message may be null, while status is declared
 * non-nullable.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep

@Keep
data class GenerateImageResult(
    val data: GenerateImageResultData?,
    val message: String?,
    val status: String
)
