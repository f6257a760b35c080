/*
 * Describes one sampler entry by its integer id, title and description.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.samplers

import androidx.annotation.Keep

@Keep
data class SamplersData(
    val description: String,

    val id: Int,

    val title: String
)
