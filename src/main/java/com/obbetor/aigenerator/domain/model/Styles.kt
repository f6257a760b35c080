/*
 * Wraps a style list with a message and status, all of which may be null.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import rc.b_2

@Keep
data class Styles(
    @b_2("data")
    val styles: List<SingleStyle>?,
    val message: String?,
    val status: String?
)
