/*
 * One inspiration image: a Double creation time, image and watermark strings, and an NSFW flag.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration

import androidx.annotation.Keep

@Keep
data class Image(
    val created_at: Double,
    val image: String,
    val is_nsfw: Boolean,
    val watermark: String
)
