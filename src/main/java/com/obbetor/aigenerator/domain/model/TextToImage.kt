/*
 * Pairs a required Data payload with an optional message and an optional status string.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class TextToImage(
    val data: Data,
    val message: String?,
    val status: String?
)
