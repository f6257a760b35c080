/*
 * Holds one caption string, declared var so holders can reassign it.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.image_to_prompt

import androidx.annotation.Keep

@Keep
data class ImageToPromptData(
    var caption: String
)
