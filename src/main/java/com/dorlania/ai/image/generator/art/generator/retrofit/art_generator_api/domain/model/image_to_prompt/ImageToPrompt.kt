/*
 * Models an image-to-prompt response: status is required, while message and caption data are both
 * nullable.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.image_to_prompt

import androidx.annotation.Keep

@Keep
data class ImageToPrompt(
    val data: ImageToPromptData?,
    val message: String?,
    val status: String
)
