/*
 * One style entry; only isSelected is var, so selection can change without copying.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class SingleStyle(
    val description: String?,
    val id: Int,
    val image: String?,
    val order: Int?,
    val title: String?,
    var isSelected: Boolean = false
)
