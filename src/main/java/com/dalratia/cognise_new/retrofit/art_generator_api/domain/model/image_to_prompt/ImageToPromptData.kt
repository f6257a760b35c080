/*
 * Holds a single caption string, which can be reassigned after construction.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.image_to_prompt

import androidx.annotation.Keep

@Keep
data class ImageToPromptData(
    var caption: String
)
