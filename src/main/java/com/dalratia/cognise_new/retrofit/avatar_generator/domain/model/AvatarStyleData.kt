/*
 * Describes one avatar style by its id, name and prompt text, all required.
 */
package com.dalratia.cognise_new.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarStyleData(
    val id: Int,
    val name: String,
    val prompt: String
)
