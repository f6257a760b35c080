/*
 * Carries only the output path of a generated avatar, as a string.
 */
package com.dalratia.cognise_new.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarData(
    val output_path: String
)
