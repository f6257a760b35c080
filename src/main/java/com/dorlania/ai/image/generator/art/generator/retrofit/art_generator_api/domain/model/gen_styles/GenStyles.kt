/*
 * Wraps a GenStyleData list with a required status; message defaults to empty.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles

import androidx.annotation.Keep

@Keep
data class GenStyles(
    val data: List<GenStyleData>,
    val message: String = "",
    val status: String
)
