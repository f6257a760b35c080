/*
 * Holds image and watermarked values, both non-null strings.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class DataX(
    val image: String,
    val watermarked: String
)
