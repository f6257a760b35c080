/*
 * Status, message and one Data payload, all three nullable.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class PromptResult(
    val data: Data?,
    val message: String?,
    val status: String?
)
