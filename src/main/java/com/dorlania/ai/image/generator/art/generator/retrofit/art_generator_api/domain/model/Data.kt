/*
 * Wraps a plain list of prompt strings, and @Keep protects it from shrinking.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class Data(
    val prompts: List<String>
)
