/*
 * Holds the output_path string of an avatar result, kept by @Keep when code is shrunk.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarData(
    val output_path: String
)
