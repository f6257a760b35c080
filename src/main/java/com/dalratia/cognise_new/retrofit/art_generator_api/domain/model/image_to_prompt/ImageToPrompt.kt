/*
 * Wraps a caption result with a status, and both data and message may be null.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.image_to_prompt

import androidx.annotation.Keep

@Keep
data class ImageToPrompt(
    val data: ImageToPromptData?,
    val message: String?,
    val status: String
)
