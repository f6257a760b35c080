/*
 * Describes one sampler entry by numeric id, title and description.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.samplers

import androidx.annotation.Keep

@Keep
data class SamplersData(
    val description: String,
    val id: Int,
    val title: String
)
