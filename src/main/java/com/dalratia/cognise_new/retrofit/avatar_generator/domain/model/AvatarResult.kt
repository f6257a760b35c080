/*
 * Pairs optional status and message strings with a required avatar data payload.
 */
package com.dalratia.cognise_new.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarResult(
    val status: String?,
    val message: String?,
    val data: AvatarData
)
