/*
 * Holds one sample with a required numeric id and an optional title and description.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class SingleSample(
    val description: String?,
    val id: Int,
    val title: String?
)
