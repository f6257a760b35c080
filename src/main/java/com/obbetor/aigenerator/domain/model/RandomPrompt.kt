/*
 * Pairs a prompt text with its integer id, both required and non-null.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class RandomPrompt(
    val id: Int,
    val prompt: String
)
