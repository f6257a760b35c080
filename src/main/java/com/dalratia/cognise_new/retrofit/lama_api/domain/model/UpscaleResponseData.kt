/*
 * Carries two nullable image strings, one plain and one watermarked, inside an upscale reply.
 */
package com.dalratia.cognise_new.retrofit.lama_api.domain.model

import androidx.annotation.Keep

@Keep
data class UpscaleResponseData(
    val image: String?,
    val watermark_image: String?
)
