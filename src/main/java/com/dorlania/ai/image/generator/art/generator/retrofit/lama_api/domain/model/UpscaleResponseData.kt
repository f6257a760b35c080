/*
 * Payload of an upscale reply: image and watermark_image strings, each possibly null.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model

import androidx.annotation.Keep

@Keep
data class UpscaleResponseData(
    val image: String?,
    val watermark_image: String?
)
