/*
 * Wraps a list of sampler entries with a message and status.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.samplers

import androidx.annotation.Keep

@Keep
data class Samplers(
    val data: List<SamplersData>,
    val message: Any,
    val status: String
)
