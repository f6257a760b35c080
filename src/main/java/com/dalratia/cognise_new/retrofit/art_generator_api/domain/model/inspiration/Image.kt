/*
 * Describes one image with its creation time as a Double, an NSFW flag and a watermark.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.inspiration

import androidx.annotation.Keep

@Keep
data class Image(
    val created_at: Double,
    val image: String,
    val is_nsfw: Boolean,
    val watermark: String
)
