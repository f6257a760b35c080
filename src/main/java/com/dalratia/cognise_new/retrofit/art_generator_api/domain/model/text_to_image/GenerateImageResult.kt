/*
 * Holds a text-to-image response: optional result data and message, plus a required status.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep

@Keep
data class GenerateImageResult(
    val `data`: GenerateImageResultData?,
    val message: String?,
    val status: String
)
