/*
 * Describes one avatar style as an id, a name and its prompt text.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarStyleData(
    val id: Int,
    val name: String,
    val prompt: String
)
