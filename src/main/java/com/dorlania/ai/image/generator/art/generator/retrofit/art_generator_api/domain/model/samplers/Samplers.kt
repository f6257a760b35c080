/*
 * Wraps a sampler list response: SamplersData entries, an untyped message and a status string.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.samplers

import androidx.annotation.Keep

@Keep
data class Samplers(
    val data: List<SamplersData>,
    val message: Any,
    val status: String
)
