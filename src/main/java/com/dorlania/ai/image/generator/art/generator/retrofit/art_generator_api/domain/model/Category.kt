/*
 * Holds one category's id, name, order and timestamps. generation_models is an untyped List<Any>,
 * and isSelected is the only mutable field, defaulting to false.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class Category(
    val created_at: String,
    val generation_models: List<Any>,
    val id: Int,
    val name: String,
    val order: Int,
    val updated_at: String,
    var isSelected : Boolean = false
)
