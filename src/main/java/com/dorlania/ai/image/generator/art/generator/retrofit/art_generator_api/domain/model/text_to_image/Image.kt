/*
 * One generated image: fixed fields from the result, plus var slots that later steps can set for
 * upscaled copies and watermark removal.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep

import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponseData

/**
 * The defaults let an Image be built without the upscale or watermark fields.
 */
@Keep
data class Image(
    val created_at: Double,
    val image: String,
    val is_nsfw: Boolean,
    val watermark: String,
    var upscaled2: UpscaleResponseData? = null,
    var upscaled3: UpscaleResponseData? = null,
    var upscaled4: UpscaleResponseData? = null,
    var watermarkRemoved: Boolean = false
)
