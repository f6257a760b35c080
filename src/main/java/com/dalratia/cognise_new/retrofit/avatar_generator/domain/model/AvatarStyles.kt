/*
 * Pairs optional status and message strings with a required list of avatar styles.
 */
package com.dalratia.cognise_new.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep

@Keep
data class AvatarStyles(
    val status: String?,
    val message: String?,
    val data: List<AvatarStyleData>
)
