/*
 * Describes one generated image; its first four values are fixed, while the three upscale slots
 * and the watermark flag are mutable and start as null and false.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep
import com.dalratia.cognise_new.retrofit.lama_api.domain.model.UpscaleResponseData

@Keep
data class Image(
    val created_at: Double,
    val image: String,
    val `is_nsfw`: Boolean,
    val watermark: String,
    var upscaled2: UpscaleResponseData? = null,
    var upscaled3: UpscaleResponseData? = null,
    var upscaled4: UpscaleResponseData? = null,
    var watermarkRemoved: Boolean = false
)
