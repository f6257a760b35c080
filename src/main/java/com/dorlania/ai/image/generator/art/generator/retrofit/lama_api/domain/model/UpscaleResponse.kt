/*
 * Top-level upscale reply: the data payload, a message of any type, and a status string.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model

import androidx.annotation.Keep

@Keep
data class UpscaleResponse(
    val `data`: UpscaleResponseData,
    val message: Any,
    val status: String
)
