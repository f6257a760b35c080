/*
 * Lists the avatar styles of one response, with a nullable status and message beside a non-null
 * data list.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarStyles(
    val status: String?,
    val message: String?,
    val data: List<AvatarStyleData>
)
