/*
 * Wraps one avatar result: status and message may be null, while data is declared non-null.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarResult(
    val status: String?,
    val message: String?,
    val data: AvatarData
)
