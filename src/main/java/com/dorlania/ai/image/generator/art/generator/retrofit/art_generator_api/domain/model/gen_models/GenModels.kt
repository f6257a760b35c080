/*
 * Wraps a GenModelData list with a required status; message defaults to empty.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models

import androidx.annotation.Keep

@Keep
data class GenModels(
    val data: List<GenModelData>,
    val message: String = "",
    val status: String
)
