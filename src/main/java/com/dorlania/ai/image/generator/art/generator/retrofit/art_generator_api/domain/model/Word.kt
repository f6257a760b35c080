/*
 * Pairs a word with a mutable selection flag that starts false.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class Word(
    val word: String,
    var isSelected: Boolean = false
)
