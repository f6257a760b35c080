/*
 * Describes one style entry; every field has a default, giving id -1 and order 10.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles

import androidx.annotation.Keep

@Keep
data class GenStyleData(
    val id: Int = -1,
    val description: String = "",
    val image: String = "",
    val order: Int = 10,
    val title: String = ""
)
