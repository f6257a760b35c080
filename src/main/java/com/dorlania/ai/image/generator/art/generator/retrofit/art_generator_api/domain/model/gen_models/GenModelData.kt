/*
 * One entry: required integer id, with image and name defaulting to empty.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models

import androidx.annotation.Keep

@Keep
data class GenModelData(
    val id: Int,
    val image: String = "",
    val name: String = ""
)
